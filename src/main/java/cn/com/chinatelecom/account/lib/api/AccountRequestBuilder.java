/*
 * Builds the parameter strings for calls to an account service. Most methods fill a fresh map with
 * call-specific values, device details from DeviceInfoUtil and Build, and a timestamp from
 * ServerTimeSync.getServerTime. They then pass the map to CryptoUtil2.buildParams or
 * CryptoUtil2.buildAuthParams with the same fixed "30020", "json" and "v1.46" values plus the
 * caller's appId and appSecret. buildEncryptedDeviceInfo instead returns a JSON object passed
 * through CryptoUtil2.encryptData. The methods share no state and need no calling order.
 */
package cn.com.chinatelecom.account.lib.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.network.ServerTimeSync;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtil;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.crypto.CipherKeyUtil;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;
import cn.com.chinatelecom.account.lib.utils.DebugConfig;
import cn.com.chinatelecom.account.lib.utils.DeviceIdUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.TextHelper;

/**
 * Has no fields. Every method is static and builds its maps anew on each call, so one request
 * never carries values left over from another.
 */
public class AccountRequestBuilder {

    /**
     * The outer request carries only two values, paramKey and paramStr. The device and session
     * fields are turned into JSON by CryptoUtil2.toJson and passed with encryptKey to
     * CryptoUtil.encrypt. The encryptKey itself is passed with DebugConfig.getEncryptionKey() to
     * CipherKeyUtil.encrypt.
     */
    public static String buildEncryptedRequest(Context context, String appId, String appSecret, String networkType, String onlineType, String operatorType, String businessType, String encryptKey) {
        String paramStr = "";
        Map params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("system", new StringBuffer().append("A:").append(Build.VERSION.RELEASE).toString());
        params.put("version", new StringBuffer().append("SDK-v").append("3.1.9").toString());
        params.put("networkType", networkType);
        params.put("onlineType", onlineType);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("bussinessType", businessType);
        String paramKey = "";
        // The two steps run in order. If the first throws, both values stay "". If only the second
        // throws, paramKey is kept and paramStr stays "". In both cases the exception is only
        // printed, and the request is still built from whatever was set.
        try {
            paramKey = CipherKeyUtil.encrypt(encryptKey, DebugConfig.getEncryptionKey());
            paramStr = CryptoUtil.encrypt(CryptoUtil2.toJson(params), encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The outer map goes to buildAuthParams rather than buildParams, as in
        // buildAccessCodeRequest.
        Map mapOfPairs = TextHelper.mapOfPairs("paramKey", paramKey, "paramStr", paramStr);
        return CryptoUtil2.buildAuthParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, mapOfPairs);
    }

    /**
     * Sends the user name and password directly, with dynamicCheck set to "false".
     * buildDynamicLoginRequest is the variant that sets it to "true" and adds an encryptKey.
     */
    public static String buildPasswordLoginRequest(Context context, String appId, String appSecret, String userName, String password, String networkType, String onlineType, String operatorType) {
        Map params = TextHelper.mapOf("userName", userName);
        try {
            // The password is URL-encoded before it enters the map: "a b&c" becomes "a+b%26c".
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. If it did, the map would have no password key at all.
            params.put("password", URLEncoder.encode(password, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("dynamicCheck", Boolean.toString(false));
        params.put("thirdAppId", appId);
        params.put("deviceType", "mobile");
        params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        params.put("userAgent", DeviceInfoUtil.getUserAgentInstance(context));
        // deviceSrc is sent as "4" here, in buildConfirmCodeRequest, and, as a literal, in
        // buildVersionCheckRequest.
        params.put("deviceSrc", Integer.toString(4));
        params.put("osInfo", new StringBuilder("Android:").append(Build.VERSION.RELEASE).toString());
        params.put("imei", DeviceInfoUtil.getIMEI(context));
        params.put("imsi", DeviceInfoUtil.getIMSI(context));
        params.put("brand", Build.BRAND);
        params.put("terminalInfo", Build.MODEL);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("mobileBrand", Build.BRAND);
        params.put("mobileModel", Build.MODEL);
        params.put("sdkVersion", new StringBuilder("SDK-v").append("3.1.9").toString());
        params.put("networkType", networkType);
        params.put("onlineType", onlineType);
        params.put("operatorType", operatorType);
        params.put("deviceType", "mobile");
        params.put("os", new StringBuilder("Android:").append(Build.VERSION.RELEASE).toString());
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * The map holds accessToken, an empty userIp and the timestamp. buildTokenQueryRequest and
     * buildTokenCheckRequest build exactly the same keys. buildDeviceTokenRequest adds only a
     * deviceId to them.
     */
    public static String buildTokenRequest(Context context, String appId, String appSecret, String accessToken) {
        Map params = TextHelper.mapOfPairs("accessToken", accessToken, "userIp", "");
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    public static String buildTokenQueryRequest(Context context, String appId, String appSecret, String accessToken) {
        Map params = TextHelper.mapOfPairs("accessToken", accessToken, "userIp", "");
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Unlike the neighbouring token requests, this one sends no userIp key, only accessToken and
     * the timestamp.
     */
    public static String buildTokenTimestampRequest(Context context, String appId, String appSecret, String accessToken) {
        Map params = TextHelper.mapOf("accessToken", accessToken);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * needThirdAccountList is always sent as the string "false". Callers cannot change it.
     */
    public static String buildUserInfoRequest(Context context, String appId, String appSecret, String accessToken) {
        Map params = TextHelper.mapOfPairs("accessToken", accessToken, "needThirdAccountList", "false");
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * The QQ token is sent as given, with only a timestamp added. A null token becomes a null map
     * value, not an empty string.
     */
    public static String buildQqLoginRequest(Context context, String appId, String appSecret, String qqToken) {
        Map params = TextHelper.mapOf("qqToken", qqToken);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Same shape as buildQqLoginRequest, with the key weiBoToken.
     */
    public static String buildWeiboLoginRequest(Context context, String appId, String appSecret, String weiBoToken) {
        Map params = TextHelper.mapOf("weiBoToken", weiBoToken);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * The caller's deviceId is used here, not DeviceInfoUtil.getDeviceId as in the login and
     * report builders.
     */
    public static String buildDeviceTokenRequest(Context context, String appId, String appSecret, String accessToken, String deviceId) {
        Map params = TextHelper.mapOfPairs("accessToken", accessToken, "userIp", "");
        params.put("deviceId", deviceId);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * clientIp and clientAgent are always sent empty.
     */
    public static String buildUuidTokenRequest(Context context, String appId, String appSecret, String accessToken, String uuid) {
        Map params = TextHelper.mapOfPairs("uuid", uuid, "accessToken", accessToken);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("clientIp", "");
        params.put("clientAgent", "");
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * The WeChat code and the WeChat app id are sent side by side with the caller's own appId. The
     * WeChat app id does not replace appId.
     */
    public static String buildWeChatCodeRequest(Context context, String appId, String appSecret, String weChatCode, String weChatAppId) {
        Map params = TextHelper.mapOfPairs("weChatCode", weChatCode, "weChatAppId", weChatAppId);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * needConfirmCode becomes the text "true" or "false". encryptKey goes into the map as is,
     * unlike buildEncryptedRequest, where it is first passed through CipherKeyUtil.encrypt. Like
     * that method, the result comes from buildAuthParams.
     */
    public static String buildAccessCodeRequest(Context context, String appId, String appSecret, String accessCode, boolean needConfirmCode, String encryptKey, String networkType, String onlineType, String operatorType) {
        Map params = new HashMap<>();
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("accessCode", accessCode);
        params.put("needConfirmCode", Boolean.toString(needConfirmCode));
        params.put("encryptKey", encryptKey);
        params.put("sdkVersion", new StringBuffer().append("SDK-v").append("3.1.9").toString());
        params.put("networkType", networkType);
        params.put("onlineType", onlineType);
        params.put("operatorType", operatorType);
        params.put("deviceType", "mobile");
        params.put("os", new StringBuffer().append("Android:").append(Build.VERSION.RELEASE).toString());
        return CryptoUtil2.buildAuthParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    public static String buildTokenCheckRequest(Context context, String appId, String appSecret, String accessToken) {
        Map params = TextHelper.mapOfPairs("accessToken", accessToken, "userIp", "");
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Sends the confirm code with the same device fields as the password login, minus brand,
     * network and SDK details.
     */
    public static String buildConfirmCodeRequest(Context context, String appId, String appSecret, String confirmCode) {
        Map params = TextHelper.mapOf("confirmCode", confirmCode);
        params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        params.put("userAgent", DeviceInfoUtil.getUserAgentInstance(context));
        params.put("deviceType", "mobile");
        params.put("deviceSrc", Integer.toString(4));
        params.put("thirdAppId", appId);
        params.put("imei", DeviceInfoUtil.getIMEI(context));
        params.put("imsi", DeviceInfoUtil.getIMSI(context));
        params.put("terminalInfo", Build.MODEL);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("osInfo", new StringBuilder("Android:").append(Build.VERSION.RELEASE).toString());
        params.put("mobileBrand", Build.BRAND);
        params.put("mobileModel", Build.MODEL);
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * status is passed through unchanged, so the allowed values are set by the caller and the
     * server.
     */
    public static String buildTokenStatusRequest(Context context, String appId, String appSecret, String accessToken, String status) {
        Map params = TextHelper.mapOfPairs("accessToken", accessToken, "status", status);
        params.put("userIp", "");
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Returns encrypted device details without a timestamp, appId or appSecret. Android's
     * JSONObject.put drops a key whose value is null, so a null IMEI, for example, leaves that key
     * out. If a put throws, the object keeps the keys added so far and is still encrypted with
     * key.
     */
    public static String buildEncryptedDeviceInfo(Context context, String key) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("imei", DeviceInfoUtil.getIMEI(context));
            deviceInfo.put("imsi", DeviceInfoUtil.getIMSI(context));
            deviceInfo.put("deviceId", DeviceInfoUtil.getDeviceId(context));
            deviceInfo.put("terminalInfo", Build.MODEL);
            deviceInfo.put("osInfo", new StringBuilder("Android:").append(Build.VERSION.RELEASE).toString());
            deviceInfo.put("mobileBrand", Build.BRAND);
            deviceInfo.put("mobileModel", Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CryptoUtil2.encryptData(deviceInfo.toString(), key);
    }

    /**
     * functionVersionCode falls back to "0" when it is null or empty, so null gives "0", "" gives
     * "0" and "5" gives "5". sdkVersionCode is "v3.1.9", while other builders send "SDK-v3.1.9"
     * under sdkVersion.
     */
    public static String buildVersionCheckRequest(Context context, String appId, String appSecret, String versionCode, String functionVersionCode) {
        Map params = TextHelper.mapOfPairs("versionCode", versionCode, "sdkVersionCode", "v3.1.9");
        params.put("functionVersionCode", TextUtils.isEmpty(functionVersionCode) ? "0" : functionVersionCode);
        params.put("clientType", "1");
        params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        params.put("deviceSrc", "4");
        params.put("thirdAppId", appId);
        params.put("locationX", "");
        params.put("locationY", "");
        params.put("imei", DeviceInfoUtil.getIMEI(context));
        params.put("imsi", DeviceInfoUtil.getIMSI(context));
        params.put("terminalInfo", Build.MODEL);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("osInfo", new StringBuilder("Android:").append(Build.VERSION.RELEASE).toString());
        params.put("mobileBrand", Build.BRAND);
        params.put("mobileModel", Build.MODEL);
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * networkType, onlineType and operatorType are read from the device here, not taken from
     * parameters. The first two come from DeviceIdUtil and the third from DeviceInfoUtil. Every
     * string argument is stored unchanged, nulls included.
     */
    public static String buildAuthReportRequest(Context context, String appId, String appSecret, String fun, String type, String isAuthResult, String successMsg, String mobilePhone, String wifiSwitch, String switchTime, String failMsg, String preGetMobileResult, String preFailMsg, String accessCode, String businessType) {
        Map params = TextHelper.mapOfPairs("fun", fun, "locationType", "");
        // stationId and wifiId, like locationType, are always sent empty.
        params.put("stationId", "");
        params.put("wifiId", "");
        params.put("imsi", DeviceInfoUtil.getIMSI(context));
        params.put("wifiSwitch", wifiSwitch);
        params.put("switchTime", switchTime);
        params.put("type", type);
        params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        params.put("networkType", DeviceIdUtil.getNetworkType(context));
        params.put("onlineType", DeviceIdUtil.getOnlineType(context));
        params.put("userAgent", DeviceInfoUtil.getUserAgentInstance(context));
        params.put("isAuthResult", isAuthResult);
        params.put("successMsg", successMsg);
        params.put("failMsg", failMsg);
        params.put("mobilePhone", mobilePhone);
        params.put("operatorType", DeviceInfoUtil.getOperatorType(context));
        params.put("osInfo", new StringBuilder("Android:").append(Build.VERSION.RELEASE).toString());
        params.put("imei", DeviceInfoUtil.getIMEI(context));
        params.put("mobileBrand", Build.BRAND);
        params.put("terminalInfo", Build.MODEL);
        params.put("mobileModel", Build.MODEL);
        params.put("preGetMobileResult", preGetMobileResult);
        params.put("preFailMsg", preFailMsg);
        params.put("accessCode", accessCode);
        params.put("clientType", "1");
        params.put("versionSdk", "v3.1.9");
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("bussinessType", businessType);
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Wraps one log record in a JSON array. The array is sent as text under items, alongside
     * optionAction, a count and a compression flag.
     */
    public static String buildLogReportRequest(Context context, String appId, String appSecret, String optionAction, String responseCode, String responseDesc, JSONObject userInfo) {
        Map params = new HashMap<>();
        JSONArray items = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            // With a null userInfo the user fields are skipped. Otherwise optString gives "" for
            // any missing key. Source keys are renamed on the way: userName becomes username,
            // mobileName becomes bindedMobile and emailName becomes bindedEmail.
            if (userInfo != null) {
                item.put("userId", userInfo.optString("userId"));
                item.put("username", userInfo.optString("userName"));
                item.put("openId", userInfo.optString("openId"));
                item.put("bindedMobile", userInfo.optString("mobileName"));
                item.put("bindedEmail", userInfo.optString("emailName"));
            }
            // This put runs whether or not userInfo was given and replaces any openId copied from
            // it. The stored key_ooid value, encrypted with appSecret, is sent when it is
            // non-empty; otherwise "" is sent.
            String string = DefaultShared.getString(context, "key_ooid", "");
            item.put("openId", !TextUtils.isEmpty(string) ? CryptoUtil2.encryptValue(string, appSecret) : "");
            item.put("longitude", "");
            item.put("latitude", "");
            item.put("city", "");
            // suiteType is stored as the number 2, not as text, so it appears unquoted in the
            // JSON.
            item.put("suiteType", 2);
            item.put("imei", DeviceInfoUtil.getIMEI(context));
            item.put("imsi", DeviceInfoUtil.getIMSI(context));
            item.put("phoneModels", Build.MODEL);
            item.put("sysVersion", DeviceInfoUtil.getSysVersion());
            item.put("currentVersion", new StringBuffer().append("SDK_CT").append("v3.1.9").toString());
            item.put("channelId", "");
            item.put("thirdId", appId);
            item.put("appName", DeviceInfoUtil.getAppName(context));
            item.put("appVersion", DeviceInfoUtil.getAppSelfVersion(context));
            item.put("networkType", DeviceInfoUtil.getNetworkType(context));
            item.put("ipAddress", DeviceInfoUtil.getLocalIpAddr());
            item.put("responseCode", responseCode);
            item.put("responseDesc", responseDesc);
            item.put("deviceBrand", Build.BRAND);
            item.put("apps", "");
            // The record's timeStamp is the device clock as a JSON number. The outer timeStamp
            // below comes from ServerTimeSync as a string, so the two can differ.
            item.put("timeStamp", System.currentTimeMillis());
            items.put(item);
            params.put("optionAction", optionAction);
            // Exactly one record is added, so itemSize is always "1".
            params.put("itemSize", Integer.toString(items.length()));
            params.put("items", items.toString());
            params.put("isCompress", Boolean.toString(false));
            params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Uses the caller's map exactly as given. No timestamp or device fields are added, so the
     * caller must supply whatever the call needs.
     */
    public static String buildRequest(String appId, String appSecret, Map params) {
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Sends the same user name and URL-encoded password as buildPasswordLoginRequest, but with
     * dynamicCheck "true" and the caller's encryptKey in plain form. It sends fewer device fields:
     * no userAgent, deviceSrc or mobile brand/model keys.
     */
    public static String buildDynamicLoginRequest(Context context, String appId, String appSecret, String userName, String password, String encryptKey, String networkType, String onlineType, String operatorType) {
        Map params = TextHelper.mapOf("userName", userName);
        try {
            params.put("password", URLEncoder.encode(password, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("deviceId", DeviceInfoUtil.getDeviceId(context));
        params.put("dynamicCheck", "true");
        params.put("thirdAppId", appId);
        params.put("osInfo", new StringBuilder("Android").append(Build.VERSION.RELEASE).toString());
        params.put("imei", DeviceInfoUtil.getIMEI(context));
        params.put("imsi", DeviceInfoUtil.getIMSI(context));
        params.put("brand", Build.BRAND);
        params.put("terminalInfo", Build.MODEL);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        params.put("encryptKey", encryptKey);
        params.put("sdkVersion", new StringBuffer().append("SDK-v").append("3.1.9").toString());
        params.put("networkType", networkType);
        params.put("onlineType", onlineType);
        params.put("operatorType", operatorType);
        params.put("deviceType", "mobile");
        params.put("os", new StringBuffer().append("Android:").append(Build.VERSION.RELEASE).toString());
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }

    /**
     * Adds weChatOpenId to the token and app id pair, which buildWeChatCodeRequest does not send.
     */
    public static String buildWeChatTokenRequest(Context context, String appId, String appSecret, String weChatToken, String weChatAppId, String weChatOpenId) {
        Map params = TextHelper.mapOfPairs("weChatToken", weChatToken, "weChatAppId", weChatAppId);
        params.put("weChatOpenId", weChatOpenId);
        params.put("timeStamp", Long.toString(ServerTimeSync.getServerTime(context)));
        return CryptoUtil2.buildParams(Integer.toString(30020), "json", "v1.46", appId, appSecret, params);
    }
}
