/*
 * Shows a web page in a full-screen WebView and returns the page's result to the static
 * callbackListener. onCreate reads the target URL from the intent and builds the view with a thin
 * progress bar and the JSKitOnClient bridge. It then posts message 100 to QrHandler, which loads
 * the page on the main looper through WebViewActivity's shared loader. The page ends the flow
 * through the bridge, whose result text goes to the listener unencrypted before the activity
 * finishes; the back key does the same with code -7002.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.chinatelecom.account.lib.auth.CtListener;
import cn.com.chinatelecom.account.lib.api.AccountApi;
import cn.com.chinatelecom.account.lib.utils.AuthActivityUtils;
import cn.com.chinatelecom.account.lib.utils.MessageUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class QrCodeWebViewActivity extends Activity {

	public String tag = QrCodeWebViewActivity.class.getSimpleName();
	public WebView webView;

	public ProgressBar progressBar;
	public LinearLayout rootLayout = null;
	public Intent intent = null;
	/**
	 * Static, so it is shared by every instance; onDestroy sets it to null, after which results go
	 * nowhere.
	 */
	public static CtListener callbackListener;
	/**
	 * 请求的目标地址
	 */
	public String requestUrl = "http://account.example/sdk/wap/about.do";

	public Map headers = null;

	/**
	 * Bound to the main looper, so a load posted from any thread touches the WebView on the UI
	 * thread.
	 */
	public Handler handler = new QrHandler(this);

	public static ProgressBar getProgressBar(QrCodeWebViewActivity activity) {
		return activity.progressBar;
	}

	public static WebView getWebView(QrCodeWebViewActivity activity) {
		return activity.webView;
	}

	@Override
	public void onBackPressed() {
		// Back never steps through the page's history here; it always cancels with -7002 and
		// closes.
		cancel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.setContentView(rootLayout);

		intent = getIntent();
		if (intent != null) {
			// An intent without the extra gives null, which the emptiness check below replaces
			// with the default page.
			requestUrl = intent.getStringExtra("requestUrl");
		}
		if(TextUtils.isEmpty(requestUrl)){
			requestUrl="https://account.example/sdk/wap/about.do";
		}
		// Read before initWebView, which appends these headers to the user agent; moving this line
		// after that call would drop them.
		headers = AccountApi.commonHeaders(this);
		initWebView(rootLayout);
		startLoad();
	}

	@Override
	public void onDestroy() {
		try {
			if (null != rootLayout) {
				rootLayout.removeAllViews();
			}
			if (webView != null) {
				webView.setVisibility(View.GONE);
				webView.removeAllViews();
				webView.destroy();
			}
			synchronized (this) {
				callbackListener = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void initWebView(LinearLayout rootLayout) {
		webView = new WebView(this);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		try {
			progressBar.setIndeterminate(false);
			progressBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			// Full width and 7 pixels high, added beside rootLayout in its parent rather than
			// inside it; if that fails the bar stays detached and the page still loads.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 7);
			progressBar.setLayoutParams(params);
			((ViewGroup) rootLayout.getParent()).addView(progressBar);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		rootLayout.addView(webView);
		WebSettings setting = webView.getSettings();
		if (headers != null && headers.size() > 0) {
			String userAgent = setting.getUserAgentString() + AuthActivityUtils.getUserAgentStringParams(headers);
			setting.setUserAgentString(userAgent);
		}

		if (Build.VERSION.SDK_INT >= 21) {
			// Lets an HTTPS page load HTTP subresources as older WebViews did; the setting exists
			// only from API 21.
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		setting.setBuiltInZoomControls(true);
		setting.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JSKitOnClient(this), "JSKitOnClient");
		webView.setWebViewClient(new QrWebViewClient(this));
		webView.setWebChromeClient(new QrWebChromeClient(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void dispatchResult(String result) {
		try {
			// Nothing is parsed when no listener is set; text that is not valid JSON is printed
			// and dropped, yet handleResult still finishes the activity.
			if (callbackListener != null) {
				JSONObject resultObject = new JSONObject(result);
				notifyListener(resultObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleResultAndFinish(String result) {
		dispatchResult(result);
		finish();
	}

	private void cancel() {
		// Built with the same -7002 code that the page can send through methodWithJsonPara, its
		// text taken from StateCodeDescription.
		JSONObject json = buildResult(-7002, StateCodeDescription.getCodeDescription(-7002));
		Message msg = Message.obtain();
		msg.obj = json;
		notifyListener(json);
		finish();
	}

	/**
	 * 分发结果并关闭页面
	 */
	public static void handleResult(QrCodeWebViewActivity qrCodeWebViewActivity, String result) {
		qrCodeWebViewActivity.dispatchResult(result);
		qrCodeWebViewActivity.finish();
	}

	private void startLoad() {
		// Posted rather than loaded directly, so the first load runs from the message queue after
		// onCreate returns.
		sendLoadMessage(100, requestUrl, "");
	}

	private void sendLoadMessage(int msgType, String requestUrl, String postData) {
		Bundle bundle = new Bundle();
		bundle.putString("requestUrl", requestUrl);
		bundle.putString("postData", postData);
		Message msg = new Message();
		msg.setData(bundle);
		msg.what = msgType;
		handler.sendMessage(msg);
	}

	private void notifyListener(JSONObject resultObject) {
		if (callbackListener != null && resultObject != null) {
			callbackListener.onCallBack(resultObject.toString());
		}
	}

	/**
	 * Returns {"result": code, "msg": text}; a put that throws is printed and the partly filled
	 * object is returned.
	 */
	public JSONObject buildResult(int stateCode, String msg) {

		JSONObject json = new JSONObject();
		try {
			json.put("result", stateCode);
			json.put("msg", msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}


	/** The JS bridge of the page. */
	public static class JSKitOnClient {

		public final QrCodeWebViewActivity activity;

		public JSKitOnClient(QrCodeWebViewActivity qrCodeWebViewActivity) {
			this.activity = qrCodeWebViewActivity;
		}

		@JavascriptInterface
		public String getClientInitData() {
			JSONObject result = null;
			try {
				result = new JSONObject();
				result.put("closeEorrorPage", "true");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				return result.toString();
			}
			return "";
		}

		@JavascriptInterface
		public void myPageColse(String result) {
			QrCodeWebViewActivity.handleResult(activity, result);
		}

		@JavascriptInterface
		public void methodWithJsonPara(String result) {
			try {
				JSONObject resultObject = new JSONObject(result);
				// Code -5000 only shows the msg text and keeps the page open; 7008, 7009 and -7002
				// deliver the whole result and close; any other code, including a missing result
				// read as 0, is ignored.
				if (-5000 == resultObject.optInt("result")) {
					if (!TextUtils.isEmpty(resultObject.optString("msg"))) {
						MessageUtil.showMessage(activity, resultObject.optString("msg"));
					}
				} else {
					switch (resultObject.optInt("result")) {
					case 7008:
					case 7009:
					case -7002:
						QrCodeWebViewActivity.handleResult(activity, result);
						break;
					}
				}
			} catch (JSONException e) {
				// Malformed JSON from the page is printed and otherwise ignored.
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public String getClassName() {
			return "JSKitOnClient";
		}
	}

	/** Loads the page of a message 100 (as WebViewActivity's handler does). */
	public static class QrHandler extends Handler {
		public final QrCodeWebViewActivity activity;

		public QrHandler(QrCodeWebViewActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				// Uses the static loader of WebViewActivity's handler, so both activities turn a
				// URL and post data into a load the same way.
				WebViewActivity.WebActivityHandler.load(activity.webView, msg.getData());
			}
		}
	}

	/** Hides the progress bar once the page is there; a page that fails shows the error page. */
	public static class QrWebViewClient extends WebViewClient {
		public final QrCodeWebViewActivity activity;

		public QrWebViewClient(QrCodeWebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every finished page, the error page included.
			getProgressBar(activity).setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error replaces the content with the bundled asset error page.
			view.loadUrl("file:///android_asset/ctares/error.html");
		}
	}

	/** Shows the page's loading progress. */
	public static class QrWebChromeClient extends WebChromeClient {
		public final QrCodeWebViewActivity activity;

		public QrWebChromeClient(QrCodeWebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			getProgressBar(activity).setProgress(newProgress);
			// Progress 40 shows the bar at 40; 100 hides it.
			getProgressBar(activity).setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
