package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;

/** What the login pages and their JS bridge exchange. */
public class AuthActivityUtils {

    /** The request headers, appended to the page's user agent as " key/value" pairs. */
    public static String getUserAgentStringParams(Map headers) {
        // Example: a map iterating a=1 then b=2 gives " a/1 b/2", with the leading space, so it
        // can be appended as it is.
        StringBuilder sb = new StringBuilder();
        // A null map throws here.
        for (Object key : headers.keySet()) {
            sb.append(' ').append(key).append('/').append(headers.get(key));
        }
        return sb.toString();
    }

    /** The answer that autoLogin.gatewayLoginCallBack receives. */
    public static JSONObject getJsCallbackObject(int result, String status, String desenPhone, String msg,
                                                 String networkType, boolean logined, String deviceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("status", status);
            json.put("desenPhone", desenPhone);
            json.put("msg", msg);
            json.put("networkType", networkType);
            json.put("logined", logined);
            json.put("deviceId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /** A phone number with its middle four digits hidden. */
    public static String stringDesensitization(String phone) {
        // Null, or fewer than 11 characters, comes back unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Example: 12345678901 becomes 123****8901; characters past the 11th are kept after the
        // mask.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Whether the user of openId is already logged in to the app. */
    public static boolean existToken(List loginList, String openId) {
        // A null list or an empty openId counts as not logged in.
        return loginList != null && !TextUtils.isEmpty(openId) && loginList.contains(openId);
    }

    /** Runs a script (or loads a page) in the web view after the delay. */
    public static void jsCallBack(Context context, final String js, final WebView webView, long delayMs) {
        // Posted to the main looper because a WebView must be used from the UI thread, so callers
        // may be on any thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A "javascript:" URL runs a script; any other URL loads a page.
                webView.loadUrl(js);
            }
        }, delayMs);
    }

    /** What the page asks of the client at its start (getClientInitData). */
    public static String initDataJsonObject(Context context, String appId, String hasAt, String deviceInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            // hasat is never null, so the page always gets a string.
            json.put("hasat", hasAt == null ? "" : hasAt);
            json.put("deviceInfo", deviceInfo);
            json.put("networkType", NetworkUtil.getNetworkType(context));
            json.put("sdkVersion", "v3.1.9");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The login result that the page hands over (loginSuccess), encrypted under the app secret. */
    public static JSONObject parseDataString(String data, String appSecret) {
        // Null when the data was not encrypted under this app secret or is not a JSON object.
        return CryptoUtil2.decryptToJson(data, appSecret);
    }

    public static AuthResultBean parse(JSONObject json) {
        AuthResultBean bean = new AuthResultBean();
        // Missing fields read as 0 or empty, never null.
        bean.result = json.optInt("result");
        bean.msg = json.optString("msg");
        bean.accessToken = json.optString("accessToken");
        bean.atExpiresIn = json.optLong("atExpiresIn");
        bean.refreshToken = json.optString("refreshToken");
        bean.rfExpiresIn = json.optLong("rfExpiresIn");
        bean.openId = json.optString("openId");
        bean.desenPhone = json.optString("desenPhone");
        bean.status = json.optString("status");
        bean.loginMode = json.optString("loginMode");
        bean.timeStamp = json.optLong("timeStamp");
        return bean;
    }
}
