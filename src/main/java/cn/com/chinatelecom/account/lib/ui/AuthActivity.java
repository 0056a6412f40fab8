/*
 * Hosts a web login page in a WebView and turns the page's bridge calls into a login result for
 * CtAuth. onCreate reads appId, appSecret, hasat and loginList from the launching intent, builds
 * the WebView with a progress bar, then loads the URL from AuthUrlProvider, or the bundled
 * auto_login page when that URL is empty. The page drives the flow through JSKitOnClient: it
 * fetches init data, reports the login way, starts gateway login and posts a result, which ends in
 * finishWithResult or finishWithCode. The static authUrl and loginWay are shared by all instances
 * and read by the bridge, redirects and back handling.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.chinatelecom.account.lib.R;
import cn.com.chinatelecom.account.lib.api.AccountApi;
import cn.com.chinatelecom.account.lib.api.AccountRequestBuilder;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.model.UploadMessage;
import cn.com.chinatelecom.account.lib.network.AuthUrlProvider;
import cn.com.chinatelecom.account.lib.network.UserInfoHelper;
import cn.com.chinatelecom.account.lib.utils.AuthActivityUtils;
import cn.com.chinatelecom.account.lib.utils.DeviceIdUtil;
import cn.com.chinatelecom.account.lib.utils.MessageUtil;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;
import cn.com.chinatelecom.account.lib.utils.ScreenUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import unnamed.TextHelper;

public class AuthActivity extends Activity {

    public static final String TAG = "AuthActivity";
    public String appId = null;
    public String appSecret = null;
    /**
     * Static, so it outlives this activity; redirectJs and onBackPressed resolve against whatever
     * value onCreate last stored.
     */
    public static String authUrl;
    public String hasAt;
    /**
     * Filled from the intent's loginList extra; loginSuccess checks a returned openId against it
     * to spot an account that is already logged in.
     */
    public ArrayList loginList = null;
    public WebView webView = null;
    public LinearLayout rootLayout = null;
    public AuthChromeClient chromeClient;
    public Context context;
    public Map extraHeaders = null;
    /**
     * Set by the page through the loginWay bridge call; loginSuccess maps "sms" to debug code "4"
     * and "account" to "3" for the upload report.
     */
    public static String loginWay = "";// 登录方式
    public ProgressBar progressBar;
    public UploadMessage uploadMessage = new UploadMessage();
    // 登录结果
    public AuthResultModel resultModel = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new LinearLayout(this);
        // The layout must be attached before initWebView, because the progress bar is added to
        // rootLayout's parent; without a parent that step throws, the catch swallows it and no bar
        // is shown.
        setContentView(rootLayout);

        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            appId = intent.getStringExtra("appId");
            appSecret = intent.getStringExtra("appSecret");
            hasAt = intent.getStringExtra("hasat");
            loginList = intent.getStringArrayListExtra("loginList");
        }

        // Read before initWebView so that the headers can be appended to the WebView user agent.
        extraHeaders = AccountApi.commonHeaders(context);
        try {
            // A failure here is only logged; loadInitialPage then sees a null webView and loads
            // nothing.
            initWebView(rootLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fetched after the WebView exists and right before the first load, so loadInitialPage
        // sees the current value.
        authUrl = AuthUrlProvider.getAuthUrl();
        // 加载页面
        loadInitialPage();

    }

    /**
     * 加载初始页面
     */
    private void loadInitialPage() {
        // An empty or null authUrl falls back to the bundled asset page, whose path onBackPressed
        // treats as the point to leave the screen.
        if (webView != null && !TextUtils.isEmpty(authUrl)) {
            webView.loadUrl(authUrl);
        } else if (webView != null) {
            webView.loadUrl("file:///android_asset/ctares/auto_login.html");
        }
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void initWebView(LinearLayout rootLayout) {
        webView = new WebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);

        progressBar = new ProgressBar(AuthActivity.this, null,
                android.R.attr.progressBarStyleHorizontal);

        try {
            progressBar.setIndeterminate(false);

            progressBar.setBackgroundColor(getResources().getColor(
                    android.R.color.transparent));
            progressBar.setProgressDrawable(getResources().getDrawable(
                    R.drawable.ctasdk_progress_bar_gradient));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 7);// width height
            progressBar.setLayoutParams(params);

            ViewGroup parentLayout = (ViewGroup) rootLayout.getParent();
            parentLayout.addView(progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootLayout.addView(webView);

        WebSettings settings = webView.getSettings();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 19) {
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
            // Before API 19 only the zoom density can be set; from 19 on, text zoom is fixed at
            // 100 percent so the system font scale does not resize the page text.
            settings.setDefaultZoom(zoomDensity);
        } else {
            settings.setTextZoom(100);
        }

        // set extra User-Agent
        if (extraHeaders != null && extraHeaders.size() > 0) {
            String ua = settings.getUserAgentString();
            // The helper's string is appended to the stock user agent, so the page still sees the
            // normal WebView agent followed by the extra parameters.
            ua += AuthActivityUtils.getUserAgentStringParams(extraHeaders);
            settings.setUserAgentString(ua);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SDKVersion 大于等于21时按兼容模式加载混合内容（https页面不加载http脚本）
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        }

        settings.setBuiltInZoomControls(true);

        settings.setJavaScriptEnabled(true);
        // Registered under the same name getClassName returns, so page scripts reach the bridge as
        // window.JSKitOnClient.
        webView.addJavascriptInterface(new JSKitOnClient(), "JSKitOnClient");

        // Kept in a field because onActivityResult must hand chosen files back to it.
        chromeClient = new AuthChromeClient(AuthActivity.this, progressBar);
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new AuthWebViewClient(AuthActivity.this,
                rootLayout));

    }

    /**
     * Defines the publish methods for user.
     */
    public class JSKitOnClient {
        /**
         * The outer activity, exposed so GatewayLoginTask, which receives this bridge object, can
         * reach it.
         */
        public final AuthActivity activity = AuthActivity.this;

        /**
         * 网关登录，在后台线程中执行
         */
        @JavascriptInterface
        public void gatewayLogin() {
            // Runs on a new thread, so the bridge call returns at once and the page waits for a
            // gatewayLoginCallBack instead.
            new Thread(new GatewayLoginTask(this)).start();
        }

        /**
         * 登录完成后调用，传入结果json,解析成对象，并把对象传给上层，同时回传登录结果
         */
        @JavascriptInterface
        public void loginSuccess(String data) {
            String debugmsg = "";
            // Any other login way leaves debugmsg empty in the uploaded report.
            if (TextUtils.equals(loginWay, "sms")) {
                debugmsg = "4";
            }
            if (TextUtils.equals(loginWay, "account")) {
                debugmsg = "3";
            }
            AuthResultBean authResultBean = null;
            JSONObject jsonObject = null;
            // An empty or null payload skips parsing and goes down the -7005 path below.
            if (!TextUtils.isEmpty(data)) {
                jsonObject = AuthActivityUtils.parseDataString(data, appSecret);
            }
            boolean isEixstData = true;
            if (jsonObject != null) {
                authResultBean = AuthActivityUtils.parse(jsonObject);
                // 如果openId已在登录列表中，则通知页面用户已登录
                if (authResultBean.result == 0
                        && AuthActivityUtils.existToken(loginList, authResultBean.openId)) {
                    String checkJS = "javascript:checkUserLogin('true')";
                    AuthActivityUtils.jsCallBack(context, checkJS, webView, 300);
                    isEixstData = false;
                }
            } else {
                // 解析结果为空
                String code = Integer.toString(-7005);
                UserInfoHelper.submitUploadTask(context, appId, appSecret, "loginSuccess", debugmsg,
                        code, "", "", "", "", "", "", "", "", "1");
                finishWithCode(-7005);
                isEixstData = false;
            }


            // Reached only with a parsed bean that is not a duplicate login; the success upload is
            // sent before the token check, so a -7005 finish can follow a "0" report.
            if (isEixstData) {
                // 回传登录结果
                String mobilename = authResultBean == null ? "" : authResultBean.desenPhone;
                UserInfoHelper.submitUploadTask(context, appId, appSecret, "loginSuccess",
                        debugmsg, "0", "", mobilename, "", "", "", "", "", "", "1");
                // [登录失败]app_secret存在并且返回的result为0（成功码）时，accessToken不能为空
                if (authResultBean != null
                        && !TextUtils.isEmpty(appSecret)
                        && authResultBean.result == 0 && TextUtils.isEmpty(authResultBean.accessToken)) {
                    finishWithCode(-7005);
                } else {
                    // 保存OPENID
                    UserInfoHelper.saveOpenId(context, authResultBean, appSecret);
                    AuthResultModel resultModel = AuthResultBean.toAuthResultModel(authResultBean);
                    finishWithResult(resultModel);
                }
            }
        }

        /**
         * 一键登录成功后调用，有结果则返回结果，否则回调页面
         */
        @JavascriptInterface
        public void autoLoginSuccess() {
            // The field is cleared at the end in both branches, so a second call cannot deliver
            // the same result twice.
            if (resultModel != null) {
                finishWithResult(resultModel);
            } else {
                JSONObject perJson = AuthActivityUtils.getJsCallbackObject(
                        -71001, "", "",
                        StateCodeDescription
                                .getCodeDescription(-71001),
                        NetworkUtil.getNetworkType(AuthActivity.this.context), false,
                        DeviceIdUtil.getDeviceId(AuthActivity.this.context));
                // Builds a javascript: URL, for example
                // javascript:autoLogin.gatewayLoginCallBack('{...}') with the -71001 JSON inside
                // the quotes.
                StringBuilder builder = TextHelper.newStringBuilder("javascript:autoLogin.gatewayLoginCallBack('")
                        .append(perJson.toString()).append("'").append(")");
                final String url = builder.toString();
                AuthActivityUtils.jsCallBack(context,
                        url, webView, 300);
            }
            resultModel = null;
        }

        /**
         * 处理Json对象中的result值（状态码），-5000时展示错误信息，否则直接返回结果
         *
         * @param jsonpara js回传json数据
         */
        @JavascriptInterface
        public void methodWithJsonPara(String jsonpara) {
            try {
                JSONObject jsonObject = new JSONObject(jsonpara);
                // optInt returns 0 when "result" is missing, so such a payload finishes the screen
                // with code 0; a payload that does not parse is only logged.
                int codeResult = jsonObject.optInt("result");
                if (-5000 == codeResult) {
                    // 错误信息
                    String errorMessage = jsonObject.optString("msg");
                    // A -5000 result keeps the screen open and only shows the message, and only
                    // when msg is not empty.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        MessageUtil.showMessage(context, errorMessage);
                    }
                } else {
                    finishWithCode(jsonObject.optInt("result"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 加载页面给出的地址，相对地址基于authUrl补全
         */
        @JavascriptInterface
        public void redirectJs(String data) {
            try {
                JSONObject obj = new JSONObject(data);
                String toUrl = obj.getString("toUrl");
                if (toUrl != null && !toUrl.startsWith("http")
                        && !TextUtils.isEmpty(authUrl)) {
                    String base = authUrl;
                    // When authUrl has no slash, lastIndexOf gives -1, the base becomes empty and
                    // toUrl stays as given.
                    base = base.substring(0, base.lastIndexOf('/') + 1);
                    toUrl = base + toUrl;
                }
                final String url = toUrl;
                AuthActivityUtils.jsCallBack(context, url, webView, 200);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getClientInitData() {
            // The device info is built with appSecret and passed, with appId and hasAt, into the
            // init JSON returned to the page as a string.
            String deviceInfoData = AccountRequestBuilder.buildEncryptedDeviceInfo(context,
                    appSecret);
            return AuthActivityUtils.initDataJsonObject(context, appId,
                    hasAt, deviceInfoData);
        }

        /**
         * 让webview得到焦点，软键盘被呼出
         *
         * @param jsonpara js回传json数据
         */
        @JavascriptInterface
        public void callClientKeyBoard(final String jsonpara) {
            // The bridge runs on its own thread; the WebView is touched on the main thread only.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.requestFocus(View.FOCUS_DOWN);
                }
            });
            try {
                InputMethodManager inputManager = (InputMethodManager) AuthActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggling rather than forcing the keyboard open means a keyboard that is already
                // shown may be hidden instead.
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                inputManager.isActive(); // 判断键盘是否显示
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 隐藏软键盘
         *
         */
        @JavascriptInterface
        public void hideClientKeyBoard() {
            ScreenUtil.hideSoftKeyboard(context);
        }

        /**
         * 判断设备当前网络是否可用
         *
         * @param jsonpara js回传json数据
         */
        @JavascriptInterface
        public String isNetworkAvailable(String jsonpara) {
            // Returned as the text "true" or "false"; the jsonpara argument is not read.
            return NetworkUtil.isNetworkAvailable(context) ? "true" : "false";
        }

        /**
         * 获取屏幕高度
         *
         * @return int
         */
        @JavascriptInterface
        public int getScreenHeight() {
            int screenHeight = ScreenUtil.getScreenHeight(AuthActivity.this);
            int statusBarHeight = ScreenUtil.getStatusBarHeight(AuthActivity.this);// 状态栏高度
            // Status bar height is removed so the page gets the usable height, e.g. 1920 px minus
            // 60 px gives 1860 px before ScreenUtil.px2dip converts it and the cast truncates it.
            float screenHeightPixels = screenHeight - statusBarHeight;
            // 将实际的像素转换成dip
            float screenHeightDp = ScreenUtil.px2dip(context,
                    screenHeightPixels);

            return (int) screenHeightDp;
        }

        @JavascriptInterface
        public String getClassName() {
            return "JSKitOnClient";
        }

        @JavascriptInterface
        public void loginWay(String jsonpara) {
            try {
                JSONObject jsonObject = new JSONObject(jsonpara);
                // optString gives an empty string when the key is missing, which resets loginWay
                // and clears the sms or account debug code.
                loginWay = jsonObject.optString("loginWay");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 当js进行用户登录成功的回传
         */
        @JavascriptInterface
        public void basicLoginCallBack() {
            // 关闭页面
            AuthActivity.this.finish();
            // The one path that reports a null model, with true as the second argument instead of
            // false.
            CtAuth.setLoginResult(null, true);
        }
    }

    /**
     * finish掉自己， 并返回结果
     * @param model
     */
    private void finishWithResult(AuthResultModel model) {
        AuthActivity.this.finish();
        // Finishes first, then reports; finishWithCode follows the same order.
        CtAuth.setLoginResult(model, false);
    }

    /**
     * code码对应的错误描述 直接返回结果
     *
     * @param result
     */
    private void finishWithCode(int result) {
        AuthActivity.this.finish();
        AuthResultModel resultModel = new AuthResultModel();
        resultModel.result = result;
        // The message comes from StateCodeDescription, so every code-only exit, such as -7002 on
        // back or -7005 on a bad payload, carries that text.
        resultModel.msg = StateCodeDescription.getCodeDescription(result);
        CtAuth.setLoginResult(resultModel, false);
    }

    /**
     * 向页面回调网关登录结果
     */
    void sendGatewayCallback(int result) {
        // Same JSON and javascript: wrapper as autoLoginSuccess's fallback, but with the caller's
        // result code.
        JSONObject callBackJsonObject = AuthActivityUtils.getJsCallbackObject(
                result, "", "",
                StateCodeDescription.getCodeDescription(result),
                NetworkUtil.getNetworkType(context), false,
                DeviceIdUtil.getDeviceId(context));
        StringBuilder builder = TextHelper.newStringBuilder("javascript:autoLogin.gatewayLoginCallBack('")
                .append(callBackJsonObject.toString()).append("'")
                .append(")");
        final String gatewayCallBackUrl = builder.toString();
        AuthActivityUtils.jsCallBack(context, gatewayCallBackUrl, webView, 300);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is answered through the single-Uri callback and 10001, the code used by
        // onShowFileChooser, through the array one; a cancel or missing data still sends null so
        // the page's pending chooser completes.
        if (requestCode == 10000) {
            if (null != chromeClient) {
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                chromeClient.receiveData(uri);
            }
        } else if (requestCode == 10001) {
            if (null != chromeClient) {
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                chromeClient.receiveDataFor5(uri);
            }
        }

    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        try {
            if (rootLayout != null) {
                // The views are detached before the WebView is destroyed, and the whole teardown
                // is wrapped so a failure cannot stop super.onDestroy.
                rootLayout.removeAllViews();
            }

            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            if (webView.getUrl() != null) {
                // The error and login pages go back to authUrl rather than to their history entry,
                // the auto_login page ends the flow with -7002, and any other page steps back
                // once; a null URL makes the key do nothing.
                if (webView.getUrl().contains("/error.html")
                        || webView.getUrl().contains("/login.html")
                        || webView.getUrl().contains("/sms_login.html")) {
                    webView.loadUrl(authUrl);
                } else if (webView.getUrl().contains("/auto_login.html")) {
                    finishWithCode(-7002);
                } else {
                    webView.goBack();
                }
            }
        } else {
            // With no history the back key ends the flow with -7002.
            finishWithCode(-7002);
        }
    }

    // 记录日志
    public void reportLoginLog(Context context, String appId, String appSecret,
                               String method, String loginType, String resultCode,
                               String message, String mobile, String extraInfo,
                               String report, UploadMessage uploadMsg) {
        // A null uploadMsg sends empty strings for the five upload fields.
        String errcode = "", errdescription = "", result = "", responseTime = "", interfaceType = "";
        if (uploadMsg != null) {
            errcode = uploadMsg.code;
            errdescription = uploadMsg.codeMsg;
            result = uploadMsg.codeResult;
            responseTime = uploadMsg.time;
            interfaceType = uploadMsg.isSwitch;
        }
        // The argument order here differs from this method's own parameters, placing interfaceType
        // and responseTime between mobile and extraInfo.
        UserInfoHelper.submitUploadTask(context, appId, appSecret, method, loginType, resultCode, message, mobile,
                interfaceType, responseTime, extraInfo, result, errdescription, errcode, report);

    }

    /** Shows the page's loading progress and hands the page the files that the user picks. */
    public static class AuthChromeClient extends WebChromeClient {
        public final Activity activity;
        public final ProgressBar progressBar;
        public ValueCallback<Uri> uploadFile;
        public ValueCallback<Uri[]> uploadFiles;

        public AuthChromeClient(Activity activity, ProgressBar progressBar) {
            this.activity = activity;
            this.progressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar is shown while loading and hidden once progress reaches 100.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
            uploadFiles = callback;
            // Returning true claims the request; the stored callback is completed later by
            // receiveDataFor5 from onActivityResult with request code 10001.
            activity.startActivityForResult(params.createIntent(), 10001);
            return true;
        }

        public void receiveData(Uri uri) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(uri);
                // Each callback is nulled after use so one pick is delivered once and a late
                // result is dropped.
                uploadFile = null;
            }
        }

        public void receiveDataFor5(Uri uri) {
            if (uploadFiles != null) {
                // A single chosen Uri is wrapped in a one-element array; null is passed through
                // for a cancelled pick.
                uploadFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
                uploadFiles = null;
            }
        }
    }
}
