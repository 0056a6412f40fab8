/*
 * Displays a web page in a WebView that has JavaScript and file access turned off, with an
 * optional title in the action bar. afterViews sets up the WebView and loads the url extra.
 * onPause and onResume pause and resume the WebView timers and forward the matching lifecycle call
 * through invokeWebViewMethod.
 */
package com.seldeno.homeca.common.ui;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtevan.sjkd.xk.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import unnamed.DefaultUrls;
import unnamed.PrivacyWebViewClient;

@EActivity(R.layout.activity_privacy)
public class PrivacyActivity extends BaseActivity {
	@Extra
	public String url;
	@Extra
	public String title;
	@ViewById
	public WebView webView;
	
	/**
	 * The client is created along with the activity instance and is attached to the WebView in
	 * afterViews.
	 */
	public WebViewClient webViewClient = new PrivacyWebViewClient(this);

	// Calls a no-argument WebView method by reflection, ignoring failures
	  public final void invokeWebViewMethod(String methodName) {
	    if (webView != null) {
	        try {
	          // getMethod finds only public methods with no parameters, so the name must match a
	          // public no-argument WebView method.
	          Method method = WebView.class.getMethod(methodName);
	          method.invoke(webView);
	        } catch (NoSuchMethodException e) {
	        	String msg = "No such method: " + methodName;
	        	e.toString();
	        } catch (IllegalAccessException e) {
	        	String msg = "Illegal Access: " + methodName;
	        	e.toString();
	        } catch (InvocationTargetException e) {
	        }
	    }
	  }
	@AfterViews
	public void afterViews() {
		
		// The title is set only when it is non-empty; otherwise the action bar keeps its default
		// title.
		if ( !TextUtils.isEmpty(title) )
			getSupportActionBar().setTitle(title);

		WebView wob = webView;
		WebSettings set = wob.getSettings();
		set.setJavaScriptEnabled(false);
		set.setAllowFileAccess(false);
		
		wob.setWebViewClient(webViewClient);
		// An empty or missing url falls back to DefaultUrls.PRIVACY_URL.
		wob.loadUrl(TextUtils.isEmpty(url) ? DefaultUrls.PRIVACY_URL : url);
	}
	@Override
    public void onPause() {
	  super.onPause();
	  // pauseTimers acts on every WebView in the process, which is why onResume must call
	  // resumeTimers to undo it.
	  webView.pauseTimers();
	  if (isFinishing()) {
	      // When the activity is finishing, about:blank replaces the current page before the view
	      // is torn down.
	      webView.loadUrl("about:blank");
	  }
	  invokeWebViewMethod("onPause");
	}
	 @Override
	public void onResume() {
	  super.onResume();
	  webView.resumeTimers();
	  invokeWebViewMethod("onResume");
	}
}
