/*
 * Hosts a web page in a WebView and returns encrypted results to the static callbackListener.
 * onCreate reads the app id, secret, target URL and optional access token from the intent, builds
 * the view and posts load message 100 to WebActivityHandler, which loads on the main looper. With
 * an access token present, AccessTokenTask exchanges it on its own thread for cookie data,
 * installs the cookies and posts a second load. The page therefore opens once without the cookies
 * and then again with them. Results from the JSKitOnClient bridge are encrypted with
 * thirdAppSecret before reaching the listener, and finish clears every cookie.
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.chinatelecom.account.lib.auth.CtListener;
import cn.com.chinatelecom.account.lib.api.AccountApi;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.utils.AuthActivityUtils;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;
import cn.com.chinatelecom.account.lib.utils.MessageUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpUtil;

/**
 * 具体WebView所在页面
 */
public class WebViewActivity extends Activity {

	public ProgressBar progressBar;
	public LinearLayout rootLayout = null;
	public String thirdAppId;
	/**
	 * Key for decrypting what the page and the token exchange return, and for encrypting each
	 * result sent to the listener.
	 */
	public String thirdAppSecret;
	public String sdkVersion;
	public Intent intent = null;
	public static CtListener callbackListener;
	/**
	 * 请求的目标地址
	 */
	public String requestUrl = "http://account.example/sdk/wap/about.do";

	/**
	 * The most recently created instance until its onDestroy clears it; getInstance exposes it.
	 */
	public static WebViewActivity instance;
	public Map headers = null;

	/**
	 * When non-empty, startLoad also runs AccessTokenTask to turn it into cookies.
	 */
	public String accessToken = null;

	public WebView webView;

	public Handler handler = new WebActivityHandler(this);

	@Override
	public void onBackPressed() {
		// With history, back steps back unless the current page is the error page, which cancels
		// instead; a null current URL makes back do nothing. Without history, back cancels with
		// -7002.
		if (webView != null && webView.canGoBack()) {
			if (webView.getUrl() != null) {
				if (webView.getUrl().contains("/error.html")) {
					cancel();
				} else {
					webView.goBack();
				}
			}
		} else {
			cancel();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.setContentView(rootLayout);
		intent = getIntent();

		synchronized (this) {
			instance = this;
		}
		if (intent != null) {
			this.thirdAppId = intent.getStringExtra("thirdAppId");
			this.thirdAppSecret = intent.getStringExtra("thirdAppSecret");
			this.sdkVersion = "v3.1.9";
			this.requestUrl = intent.getStringExtra("requestUrl");
			this.accessToken = intent.getStringExtra("accessToken");
		}
		// Read before initWebView, which appends them to the user agent.
		headers = AccountApi.commonHeaders(this);
		if (TextUtils.isEmpty(requestUrl)){
			requestUrl="https://account.example/sdk/wap/about.do";
		}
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
				instance = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Each exit through finish drops all cookies, those AccessTokenTask installed included, so
		// they do not carry into later WebViews of the app.
		clearCookies();
		super.finish();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("setJavaScriptEnabled")
	private void initWebView(LinearLayout rootLayout) {
		webView = new WebView(this);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		try {
			progressBar.setIndeterminate(false);
			progressBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			// Full width and 7 pixels high, added beside rootLayout in its parent; if that fails
			// the bar stays detached and loading goes on.
			android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 7);
			progressBar.setLayoutParams(params);
			((ViewGroup) rootLayout.getParent()).addView(progressBar);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		webView.setVerticalScrollBarEnabled(false);
		rootLayout.addView(webView);
		WebSettings setting = webView.getSettings();

		if (headers != null && headers.size() > 0) {
			String userAgent = setting.getUserAgentString() + AuthActivityUtils.getUserAgentStringParams(headers);
			setting.setUserAgentString(userAgent);
		}

		if (Build.VERSION.SDK_INT >= 21) {
			// Allows HTTP subresources on HTTPS pages as older WebViews did; the setting exists
			// only from API 21.
			setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		setting.setBuiltInZoomControls(true);
		setting.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JSKitOnClient(this), "JSKitOnClient");
		webView.setWebViewClient(new WebActivityClient(this));
		webView.setWebChromeClient(new WebActivityChromeClient(this));
	}

	public static WebViewActivity getInstance() {
		return instance;
	}

	private void dispatchResult(String result) {
		try {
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
		JSONObject json = buildResult(-7002, StateCodeDescription.getCodeDescription(-7002));
		Message msg = Message.obtain();
		msg.obj = json;
		notifyListener(json);
		finish();
	}

	public static void notifyListenerFor(WebViewActivity webViewActivity, JSONObject resultObject) {
		webViewActivity.notifyListener(resultObject);
	}

	public static void forwardResult(WebViewActivity webViewActivity, String result) {
		webViewActivity.dispatchResult(result);
	}

	public static String getThirdAppSecret(WebViewActivity webViewActivity) {
		return webViewActivity.thirdAppSecret;
	}

	private void startLoad() {
		if (!TextUtils.isEmpty(accessToken)) {
			// The exchange runs on its own thread while the plain load below goes ahead; on
			// success it posts a second load with the cookies set.
			Thread accessTokenThread = new Thread(new AccessTokenTask(this));
			accessTokenThread.start();
		}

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
			// Unlike in the QR activity, results are encrypted with thirdAppSecret, so the
			// listener receives CryptoUtil2's output rather than the JSON text.
			callbackListener.onCallBack(CryptoUtil2.encryptResponse(resultObject, thirdAppSecret)); // 加密

		}
	}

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

	@SuppressWarnings("deprecation")
	private void setCookies(String url, String cookies) {

		ArrayList cookieList = buildCookieList(cookies);
		// The list is empty only when the cookie JSON is an empty array or its first element
		// fails; null or empty input still gives the base cookie.
		if (cookieList.isEmpty()) {
			return;
		}
		try {
			// createInstance must come before CookieSyncManager.getInstance below, which throws if
			// no instance exists.
			CookieSyncManager.createInstance(this);
			CookieManager cookieManger = CookieManager.getInstance();
			cookieManger.setAcceptCookie(true);
			for (CookieEntry cookieEntry : (ArrayList<CookieEntry>) cookieList) {
				String siteDomain = null;
				// An empty domain, as optString gives for a missing key, counts as absent.
				if (cookieEntry.domain != null && cookieEntry.domain.length() > 0) {
					siteDomain = cookieEntry.domain;
				} else {
					try {
						siteDomain = url.substring(url.indexOf("//") + 2);
						siteDomain = siteDomain.substring(0, siteDomain.indexOf('/'));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				cookieManger.setCookie(siteDomain, cookieEntry.cookie);
			}
			// Asks the sync manager to persist the cookies just set.
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private void clearCookies() {
		try {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManger = CookieManager.getInstance();
			cookieManger.setAcceptCookie(true);
			cookieManger.removeSessionCookie();
			cookieManger.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList buildCookieList(String cookies) {
		ArrayList cookieList = new ArrayList();
		StringBuilder sb = new StringBuilder();
		// Every cookie starts with the base text phoneSys=Android, sysVersion=<system version>,
		// sdkVersion=<sdkVersion>, followed by a trailing comma.
		sb.append("phoneSys=Android");
		sb.append(", sysVersion=");
		sb.append(DeviceInfoUtil.getSysVersion());
		sb.append(", sdkVersion=");
		sb.append(this.sdkVersion);
		sb.append(",");
		String sessionCookieBase = sb.toString();
		if (cookies != null && cookies.length() > 0) {
			try {
				// Each element is read as an object with key, value and an optional domain;
				// {"key":"a","value":"1"} becomes the base text followed by a=1. A parse error or
				// a non-object element stops the loop and keeps the entries already built.
				JSONArray jCookies = new JSONArray(cookies);
				for (int i = 0; i < jCookies.length(); i++) {
					sb = new StringBuilder(sessionCookieBase);
					JSONObject jCookie = (JSONObject) jCookies.get(i);
					sb.append(jCookie.optString("key")).append("=").append(jCookie.optString("value"));
					CookieEntry cookieEntry = new CookieEntry(this, jCookie.optString("domain"), sb.toString());
					cookieList.add(cookieEntry);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without cookie data, a single entry holding only the base text is made, with a null
			// domain so that setCookies takes the host from the URL.
			cookieList.add(new CookieEntry(this, null, sessionCookieBase));
		}
		return cookieList;
	}

	private String decryptData(String respData) {
		// Returns null for empty input, for an empty or non-JSON reply, for a reply without a data
		// field, and when decryption throws.
		if (TextUtils.isEmpty(respData)) {
			return null;
		}
		// Runs on the AccessTokenTask thread, not the main thread.
		String decryptMsgPack = AccountApi.unifyLessLoginSafe(this, thirdAppId, this.thirdAppSecret, headers, respData);
		JSONObject resultObject = new JSONObject();
		String data = null;
		try {
			if (!TextUtils.isEmpty(decryptMsgPack)) {
				resultObject = new JSONObject(decryptMsgPack);
			}
			if (!TextUtils.isEmpty(resultObject.optString("data"))) {
				// Only the reply's data field is decrypted, with thirdAppSecret as key;
				// AccessTokenTask hands the result to setCookies as cookie JSON.
				data = CryptoUtil2.decrypt(resultObject.optString("data"), this.thirdAppSecret);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static ProgressBar getProgressBar(WebViewActivity webViewActivity) {
		return webViewActivity.progressBar;
	}

	public static String getRequestUrl(WebViewActivity webViewActivity) {
		return webViewActivity.requestUrl;
	}

	public static void handleResult(WebViewActivity webViewActivity, String string) {
		webViewActivity.dispatchResult(string);
		webViewActivity.finish();
	}

	public static WebView getWebView(WebViewActivity webViewActivity) {
		return webViewActivity.webView;
	}

	public static String getAccessToken(WebViewActivity webViewActivity) {
		return webViewActivity.accessToken;
	}

	/**
	 * These static wrappers give the nested classes access to the private setCookies, decryptData
	 * and sendLoadMessage.
	 */
	public static void setCookiesFor(WebViewActivity webViewActivity, String url, String cookies) {
		webViewActivity.setCookies(url, cookies);
	}

	public static String decryptResponse(WebViewActivity webViewActivity, String respData) {
		return webViewActivity.decryptData(respData);
	}

	public static void sendLoadMessageFor(WebViewActivity webViewActivity, int msgType, String requestUrl, String postData) {
		webViewActivity.sendLoadMessage(msgType, requestUrl, postData);
	}


	/** The JS bridge of the page. */
	public static class JSKitOnClient {
		public final WebViewActivity activity;

		public JSKitOnClient(WebViewActivity webViewActivity) {
			this.activity = webViewActivity;
		}

		@JavascriptInterface
		public void logined(String str) {
			// The page's text is decrypted with thirdAppSecret and userToken is removed before
			// notifyListener encrypts the rest again; a failed decryption gives null, which
			// notifyListener skips, yet the activity still finishes.
			JSONObject resultObject = CryptoUtil2.decryptToJson(str, WebViewActivity.getThirdAppSecret(activity));
			if (resultObject != null) {
				resultObject.remove("userToken");
			}
			WebViewActivity.notifyListenerFor(activity, resultObject);
			activity.finish();
		}

		@JavascriptInterface
		public void loginOut(String msg) {
			// The page's text goes to the listener after a JSON parse, with no decryption and no
			// field removed.
			WebViewActivity.forwardResult(activity, msg);
			activity.finish();
		}

		@JavascriptInterface
		public String getClassName() {
			return "JSKitOnClient";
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
			WebViewActivity.handleResult(activity, result);
		}

		@JavascriptInterface
		public void methodWithJsonPara(String result) {
			try {
				JSONObject resultObject = new JSONObject(result);

				// -5000 with a msg shows it and keeps the page open; -7002 delivers and closes;
				// every other code, unlike in the QR activity, is delivered while the page stays
				// open.
				if (-5000 == resultObject.optInt("result")) {
					if (!TextUtils.isEmpty(resultObject.optString("msg"))) {
						MessageUtil.showMessage(activity, resultObject.optString("msg"));
					}
				} else {
					if (resultObject.optInt("result") == -7002) {
						WebViewActivity.handleResult(activity, result);
					} else {
						WebViewActivity.forwardResult(activity, result);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** Loads the page of a message 100: its URL through the backend setting, posting its data if any. */
	public static class WebActivityHandler extends Handler {
		public final WebViewActivity activity;

		public WebActivityHandler(WebViewActivity activity) {
			super(Looper.getMainLooper());
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Only message 100 loads; other codes are ignored.
			if (msg.what == 100) {
				load(activity.webView, msg.getData());
			}
		}

		public static void load(WebView webView, Bundle data) {
			try {
				// requestUrl goes through HttpUtil.backendUrl before use. A missing or empty
				// postData makes a GET through loadUrl, otherwise the text is POSTed as UTF-8
				// bytes. Any exception shows the bundled error page.
				String url = HttpUtil.backendUrl(data.getString("requestUrl")).toString();
				String postData = data.getString("postData");
				if (TextUtils.isEmpty(postData)) {
					webView.loadUrl(url);
				} else {
					webView.postUrl(url, postData.getBytes("UTF-8"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				webView.loadUrl("file:///android_asset/ctares/error.html");
			}
		}
	}

	/** Hides the progress bar once the page is there; a page that fails shows the error page. */
	public static class WebActivityClient extends WebViewClient {
		public final WebViewActivity activity;

		public WebActivityClient(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			activity.progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The error page's path contains /error.html, which onBackPressed treats as a reason
			// to cancel rather than go back.
			view.loadUrl("file:///android_asset/ctares/error.html");
		}
	}

	/** Shows the page's loading progress. */
	public static class WebActivityChromeClient extends WebChromeClient {
		public final WebViewActivity activity;

		public WebActivityChromeClient(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			activity.progressBar.setProgress(newProgress);
			// Visible while progress is below 100; at 100 it hides.
			activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
	}

	/** One cookie of the page's site. */
	public static class CookieEntry {
		/**
		 * Null or empty means setCookies takes the host from the page URL.
		 */
		public final String domain;
		/**
		 * Full cookie text: the device base text, then key=value.
		 */
		public final String cookie;

		public CookieEntry(WebViewActivity activity, String domain, String cookie) {
			this.domain = domain;
			this.cookie = cookie;
		}
	}

	/** Exchanges the access token for the page's login cookies, then loads the page with them. */
	public static class AccessTokenTask implements Runnable {
		public final WebViewActivity activity;

		public AccessTokenTask(WebViewActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The access token is the reply data sent for exchange; a null result, from any
			// failure in decryptData, leaves the first plain load as the only one.
			String cookies = decryptResponse(activity, getAccessToken(activity));
			if (cookies != null) {
				setCookiesFor(activity, getRequestUrl(activity), cookies);
				// Reloads the same URL so the page is fetched again with the new cookies.
				sendLoadMessageFor(activity, 100, getRequestUrl(activity), "");
			}
		}
	}
}
