/*
 * Drives the auth page's WebView. It keeps each navigation inside the same view, hides the
 * activity's progress bar and paints the layout white once a page finishes. When loading fails or
 * a certificate error is reported, it swaps in an error page. That page comes from the unzipped
 * resource folder when the auth URL points into the app's files directory, and from the bundled
 * assets otherwise.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.com.chinatelecom.account.lib.utils.DefaultShared;

public class AuthWebViewClient extends WebViewClient {

	public final AuthActivity activity;
	public final LinearLayout layout;

	public AuthWebViewClient(AuthActivity authActivity, LinearLayout layout) {
		this.activity = authActivity;
		this.layout = layout;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		// -1 is the ARGB int 0xFFFFFFFF, that is opaque white.
		layout.setBackgroundColor(-1);
	}

	private void loadErrorPage(WebView view) {

		try {
			// Any failure in this block, such as a null authUrl, falls to the catch and shows the
			// bundled asset page.
			if (AuthActivity.authUrl.startsWith("file://" + activity.context.getFilesDir().getPath())) {
				String unZipPath = DefaultShared.getString(activity.context, "unZipPath", "");
				if (!TextUtils.isEmpty(unZipPath)) {
					view.loadUrl("file://" + unZipPath + "/error.html");
				} else {
					view.loadUrl("file:///android_asset/ctares/error.html");
				}
			} else {
				view.loadUrl("file:///android_asset/ctares/error.html");
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.loadUrl("file:///android_asset/ctares/error.html");
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true tells the WebView the navigation is already
		// handled, so it does not load it a second time.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.loadErrorPage(view);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

		// The base implementation forwards main-frame errors to the older overload above, so those
		// also reach the error page.
		super.onReceivedError(view, request, error);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		this.loadErrorPage(view);
	}
}
