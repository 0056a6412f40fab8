/*
 * Wraps each account, login and device-binding endpoint as a static call that gathers device
 * fields, has AccountRequestBuilder build the body, and posts it through HttpClient, usually with
 * commonHeaders. Most calls then pass the response to ServerTimeSync, turn it into a model with
 * ResponseParser, and report the outcome through logApiResult or UserInfoHelper. The class holds
 * no instance state; the only shared state is the mutable static URL fields, which are read each
 * time a request is made. Login calls that encrypt derive a key from appSecret with CryptoUtil2
 * and must hand the same key to both the request builder and the parser.
 */
package cn.com.chinatelecom.account.lib.api;

import android.content.Context;
import android.net.Network;
import android.os.Build;

import cn.com.chinatelecom.account.lib.network.UserInfoHelper;
import cn.com.chinatelecom.account.lib.network.ServerTimeSync;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.api.http.HttpClient;
import cn.com.chinatelecom.account.lib.api.http.HttpResponse2;
import cn.com.chinatelecom.account.lib.parse.ResponseParser;
import cn.com.chinatelecom.account.lib.model.AuthResult;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.BaseResModel;
import cn.com.chinatelecom.account.lib.model.PreGetMobileResModel;
import cn.com.chinatelecom.account.lib.model.QQVerifyResult;
import cn.com.chinatelecom.account.lib.model.QueryUserInfoResult;
import cn.com.chinatelecom.account.lib.model.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.model.UpdateResourceResModel;
import cn.com.chinatelecom.account.lib.model.UserDeviceInfoResModel;
import cn.com.chinatelecom.account.lib.model.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.model.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;
import cn.com.chinatelecom.account.lib.utils.DeviceIdUtil;
import cn.com.chinatelecom.account.lib.utils.PackageSignUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.TextHelper;

public class AccountApi {
    /**
     * These URL fields are public and not final, so reassigning one changes every later request
     * that reads it. The relative paths are joined to the host prefix at call time.
     */
    public static String preGetMobileUrl = "http://open.e.189.cn/openapi/networkauth/preGetMobile.do";
    public static String updateResourceUrl = "api/clientSuit/updateResource.do";
    public static String uploadLogUrl = "openapi/tysuit/uploadLog.do";
    public static String uploadErrorLogUrl = "openapi/tysuit/uploadErrorLog.do";
    public static String uploadResponseLogUrl = "api/clientSuit/uploadResponseLog.do";
    public static String networkAuthUrl = "https://open.e.189.cn/api/oauth2/networkauth/networkAuth.do";
    public static String bindUserDeviceInfoUrl = "https://open.e.189.cn/api/clientSuit/bindUserDeviceInfo.do";

    public static final String TAG = "b";

    /**
     * Performs a login whose body carries the device id, device level and operator type alongside
     * the caller's codes, then returns the parsed AuthResult.
     */
    public static AuthResult logon(Context context, String appId, String appSecret, String resultCode, String desData) {

        String deviceId = DeviceIdUtil.getDeviceId(context);
        String deviceLevelFields = DeviceIdUtil.getDeviceLevel(context);
        String terminalSupply = DeviceInfoUtil.getOperatorType(context);
        String requestBody = AccountRequestBuilder.buildPasswordLoginRequest(context, appId, appSecret, resultCode, desData, deviceId, deviceLevelFields, terminalSupply);

        // Passing null as the last argument leaves the request unbound to any specific Network,
        // unlike preGetMobile and networkAuth.
        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/logon.do", commonHeaders(context), requestBody, null);
        // Here the response is parsed before the time sync runs, whereas sdkAccountLogin syncs
        // first.
        AuthResult result = ResponseParser.parseAuthResult(response);

        // 同步服务器时间
        ServerTimeSync.handleTimeErrorResponse(context, response);

        // The report is wrapped so that a failed upload, or a null result dereferenced here, is
        // printed and swallowed and the parsed result is still returned.
        try {
            UserInfoHelper.uploadUserInfo(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/logon.do", Integer.toString(result.result), result.msg, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Posts a switch-status change and parses it with the alternate switch-status parser, which
     * differs from the one used by querySwitchStatus.
     */
    public static SwitchStatusResModel setUserSwitchStatus(Context context, String appId, String appSecret, String resultCode, String desData) {
        String requestBody = AccountRequestBuilder.buildTokenStatusRequest(context, appId, appSecret, resultCode, desData);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/setUserSwitchStatus.do", commonHeaders(context), requestBody, null);
        SwitchStatusResModel result = ResponseParser.parseSwitchStatusAlt(response);

        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/setUserSwitchStatus.do", result, null);
        return result;
    }

    /**
     * Removes all device bindings for the account identified in the request built from
     * clientMsgId.
     */
    public static UserDeviceInfoResModel delAllUserDeviceInfo(Context context, String appId, String appSecret, String clientMsgId) {

        String requestBody = AccountRequestBuilder.buildTokenCheckRequest(context, appId, appSecret, clientMsgId);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/delAllUserDeviceInfo.do", commonHeaders(context), requestBody, null);
        // The response is parsed once for the report and again for the return value, so the logged
        // model and the returned model are separate objects.
        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/delAllUserDeviceInfo.do", ResponseParser.parseUserDeviceInfo(response), null);

        return ResponseParser.parseUserDeviceInfo(response);
    }


    /**
     * Makes no network call; it returns the QR pre-login address with the builder's query string
     * appended after a "?" separator.
     */
    public static String getQrCodeLoginUrl(Context context, String appId, String appSecret, String desData, String clientMsgId) {
        String baseUrl = "https://open.e.189.cn/api/logbox/oauth2/qrCodePreLogin.do";

        return TextHelper.newStringBuilderPair(baseUrl, "?")
                .append(AccountRequestBuilder.buildUuidTokenRequest(context, appId, appSecret, desData, clientMsgId))
                .toString();
    }


    /**
     * Removes a single device binding, identified through sessionId and clientMsgId in the built
     * body.
     */
    public static UserDeviceInfoResModel delUserDeviceInfo(Context context, String appId, String appSecret, String sessionId, String clientMsgId) {
        String requestBody = AccountRequestBuilder.buildDeviceTokenRequest(context, appId, appSecret, sessionId, clientMsgId);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/delUserDeviceInfo.do", commonHeaders(context), requestBody, null);
        UserDeviceInfoResModel result = ResponseParser.parseUserDeviceInfo(response);
        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/delUserDeviceInfo.do", result, null);

        return result;
    }

    public static AuthResult sdkAccountLogin(Context context, String appId, String appSecret, String sessionId, String clientMsgId) {

        // The key derived from appSecret is used both inside the request body and to decrypt the
        // response, so both sides must use this same value.
        String desCode = CryptoUtil2.createKey(appSecret);

        String deviceId = DeviceIdUtil.getDeviceId(context);
        String deviceLevelFields = DeviceIdUtil.getDeviceLevel(context);
        String terminalSupply = DeviceInfoUtil.getOperatorType(context);
        String requestBody = AccountRequestBuilder.buildDynamicLoginRequest(context, appId, appSecret, sessionId, clientMsgId, desCode, deviceId, deviceLevelFields, terminalSupply);

        // The time sync runs before decryption, so a clock correction is applied even when parsing
        // fails.
        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/sdkAccountLogin.do", commonHeaders(context), requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeErrorResponse(context, response);

        AuthResult result = ResponseParser.parseDecryptedAuthResult(response, desCode);

        // As in logon, the report is guarded so that an upload failure cannot replace the returned
        // login result.
        try {
            UserInfoHelper.uploadUserInfo(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/sdkAccountLogin.do", Integer.toString(result.result), result.msg, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Verifies a Weibo token; this and the other social-login checks use handleTimeResponse rather
     * than handleTimeErrorResponse.
     */
    public static WeiboVerifyResult weiboTokenVerify(Context context, String appId, String appSecret, String desData) {
        String requestBody = AccountRequestBuilder.buildWeiboLoginRequest(context, appId, appSecret, desData);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/weiBoTokenVerify.do", commonHeaders(context), requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeResponse(context, response);
        WeiboVerifyResult result = ResponseParser.parseWeiboVerify(response);

        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/weiBoTokenVerify.do", result, null);
        return result;
    }

    /**
     * Verifies a QQ token with the same build, post, sync, parse and report sequence as the Weibo
     * check.
     */
    public static QQVerifyResult qqTokenVerify(Context context, String appId, String appSecret, String desData) {
        String requestBody = AccountRequestBuilder.buildQqLoginRequest(context, appId, appSecret, desData);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/qqTokenVerify.do", commonHeaders(context), requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeResponse(context, response);
        QQVerifyResult result = ResponseParser.parseQQVerify(response);

        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/qqTokenVerify.do", result, null);
        return result;
    }


    /**
     * Verifies a WeChat authorization code passed as resultCode, together with desData.
     */
    public static WeChatVerifyResult weChatCodeVerify(Context context, String appId, String appSecret, String resultCode, String desData) {
        String requestBody = AccountRequestBuilder.buildWeChatCodeRequest(context, appId, appSecret, resultCode, desData);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/weChatCodeVerify.do", commonHeaders(context), requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeResponse(context, response);
        WeChatVerifyResult result = ResponseParser.parseWeChatVerify(response);

        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/weChatCodeVerify.do", result, null);
        return result;
    }

    public static WeChatVerifyResult weChatTokenVerify(Context context, String appId, String appSecret, String openId, String accessToken, String clientMsgId) {
        String requestBody = AccountRequestBuilder.buildWeChatTokenRequest(context, appId, appSecret, openId, accessToken, clientMsgId);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/weChatTokenVerify.do", commonHeaders(context), requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeResponse(context, response);
        // The parser receives openId and clientMsgId from the request, so the result can carry
        // these caller values alongside the server's reply.
        WeChatVerifyResult result = ResponseParser.parseWeChatVerifyWithTokens(response, openId, clientMsgId);

        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/weChatTokenVerify.do", result, null);
        return result;
    }

    /**
     * Fetches account details; the time sync runs before the result is parsed and reported.
     */
    public static QueryUserInfoResult getUserInfo(Context context, String appId, String appSecret, String desData) {


        String requestBody = AccountRequestBuilder.buildUserInfoRequest(context, appId, appSecret, desData);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/account/getUserInfo.do", commonHeaders(context), requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeErrorResponse(context, response);

        QueryUserInfoResult result = ResponseParser.parseQueryUserInfo(response);

        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/account/getUserInfo.do", result, null);
        return result;
    }


    public static UserDeviceInfoResModel getAllUserDeviceInfo(Context context, String appId, String appSecret, String resultCode) {

        // Reuses the user-info request builder, with resultCode placed in the slot that
        // getUserInfo fills with desData.
        String requestBody = AccountRequestBuilder.buildUserInfoRequest(context, appId, appSecret, resultCode);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/getAllUserDeviceInfo.do", commonHeaders(context), requestBody, null);
        UserDeviceInfoResModel result = ResponseParser.parseUserDeviceInfo(response);
        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/getAllUserDeviceInfo.do", result, null);

        return result;
    }

    /**
     * Reads the current switch status; the extra value is passed to the builder unchanged.
     */
    public static SwitchStatusResModel querySwitchStatus(Context context, String appId, String appSecret, String extra) {
        String requestBody = AccountRequestBuilder.buildTokenQueryRequest(context, appId, appSecret, extra);

        HttpResponse2 response = HttpClient.request(context, "https://open.e.189.cn/api/clientSuit/querySwitchStatus.do", commonHeaders(context), requestBody, null);
        SwitchStatusResModel result = ResponseParser.parseSwitchStatus(response);
        logApiResult(context, appId, appSecret, "https://open.e.189.cn/api/clientSuit/querySwitchStatus.do", result, null);

        return result;
    }


    /**
     * Asks for the masked mobile number without commonHeaders (headers are null), optionally
     * routing the request over the given Network.
     */
    public static PreGetMobileResModel preGetMobile(Context context, String appId, String appSecret, String uuid, String time, boolean useOkHttp, Network network) {

        String deviceId = DeviceIdUtil.getDeviceId(context);
        String deviceLevelFields = DeviceIdUtil.getDeviceLevel(context);
        String terminalSupply = DeviceInfoUtil.getOperatorType(context);
        String requestBody = AccountRequestBuilder.buildEncryptedRequest(context, appId, appSecret, deviceId, deviceLevelFields, terminalSupply, time, uuid);

        HttpResponse2 response;
        // When useOkHttp is true the request goes through requestWithOption with the flag;
        // otherwise the plain request is used. Both paths pass the same URL, body and Network.
        if (useOkHttp) {
            response = HttpClient.requestWithOption(context, preGetMobileUrl, null, requestBody, useOkHttp, network);
        } else {
            response = HttpClient.request(context, preGetMobileUrl, null, requestBody, network);
        }

        // 同步服务器时间
        ServerTimeSync.handleTimeErrorResponse(context, response);

        // The uuid sent in the body is handed to the parser as well, so the parsed model can be
        // tied back to this request.
        PreGetMobileResModel parsed = ResponseParser.parsePreGetMobile(response, uuid);

        logApiResult(context, appId, appSecret, preGetMobileUrl, parsed, null);
        return parsed;

    }

    /**
     * Exchanges the device's network identity for an auth result that is decrypted with a key
     * derived from appSecret. Here useOkHttp only feeds the request body and does not pick the
     * transport.
     */
    public static AuthResultBean networkAuth(Context context, String appId, String appSecret, String extra, boolean useOkHttp, Network network) {
        String url = networkAuthUrl;
        String desCode = CryptoUtil2.createKey(appSecret);

        String deviceId = DeviceIdUtil.getDeviceId(context);
        String deviceLevelFields = DeviceIdUtil.getDeviceLevel(context);
        String terminalSupply = DeviceInfoUtil.getOperatorType(context);
        String requestBody = AccountRequestBuilder.buildAccessCodeRequest(context, appId, appSecret, extra, useOkHttp, desCode, deviceId, deviceLevelFields, terminalSupply);

        HttpResponse2 response = HttpClient.request(context, url, commonHeaders(context), requestBody, network);

        // 同步服务器时间
        ServerTimeSync.handleTimeErrorResponse(context, response);

        AuthResultBean parsed = ResponseParser.parseAuthResultBean(response, desCode);

        logApiResult(context, appId, appSecret, url, parsed, null);

        // saveOpenId runs outside any try block, so an exception it throws reaches the caller
        // after the result has already been reported.
        UserInfoHelper.saveOpenId(context, parsed, appSecret);
        return parsed;
    }

    /**
     * Fetches the server timestamp with no headers and an empty body, returning the raw response
     * body without parsing it.
     */
    public static String getTimeStamp(Context context) {
        String url = "https://open.e.189.cn/openapi/special/getTimeStamp.do";
        HttpResponse2 response = HttpClient.request(context, url, null, "", null);
        return response.body;
    }

    /**
     * Builds a new map on every call, so callers may add entries without affecting other requests.
     * A null context yields an empty map rather than an exception.
     */
    public static Map commonHeaders(Context context) {
        Map result = new HashMap();
        result.clear();

        if (context != null) {
            result.put("deviceSystemType", "Android");
            result.put("deviceSystemVersion", Build.VERSION.RELEASE);
            result.put("clientPackageName", context.getPackageName());
            // The signature is looked up for this app's own package name, so the server receives
            // both the package name and its signing value.
            result.put("clientPackageNameSign", PackageSignUtil.getSignature(context, context.getPackageName()));
            result.put("clientCtaSdkVersion", "v3.1.9");
        }
        return result;
    }

    /**
     * Checks for resource updates at the host prefix joined with updateResourceUrl, so the current
     * value of that field decides the endpoint.
     */
    public static UpdateResourceResModel updateResource(Context context, String appId, String appSecret, String resultCode, String desData) {
        String url = TextHelper.newStringBuilder("https://open.e.189.cn/")
                .append(updateResourceUrl)
                .toString();

        String requestBody = AccountRequestBuilder.buildVersionCheckRequest(context, appId, appSecret, resultCode, desData);

        HttpResponse2 response = HttpClient.request(context, url, commonHeaders(context), requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeErrorResponse(context, response);

        UpdateResourceResModel result = ResponseParser.parseUpdateResource(response);

        logApiResult(context, appId, appSecret, url, result, null);
        return result;
    }

    /**
     * Uses the caller's own headers instead of commonHeaders and returns the raw body. The whole
     * body string, rather than a code and message, is submitted through submitResultJson.
     */
    public static String unifyLessLoginSafe(Context context, String appId, String appSecret, Map headers, String clientMsgId) {
        String url = "https://open.e.189.cn/api/account/unifyLessLoginSafe.do";
        String requestBody = AccountRequestBuilder.buildTokenTimestampRequest(context, appId, appSecret, clientMsgId);

        HttpResponse2 response = HttpClient.request(context, url, headers, requestBody, null);
        // 同步服务器时间
        ServerTimeSync.handleTimeResponse(context, response);

        String result = response.body;
        UserInfoHelper.submitResultJson(context, appId, appSecret, url, result, null);
        return result;
    }


    /**
     * Posts a diagnostic log built from the given device, SIM and payload fields. It skips both
     * the time sync and the result report, so only the parsed base response comes back.
     */
    public static BaseResModel uploadLog(Context context, String deviceInfo, String luodaTime, String resultCode, String resultMsg, String originDataLength, String originData, String encryptData, String compressDataLength, String compressData, String ctyunVersion, String imsi, String iccid, String mobileNum, String clientMsgId) {
        String url = TextHelper.newStringBuilder("https://open.e.189.cn/").append(uploadLogUrl).toString();
        String requestBody = AccountRequestBuilder.buildAuthReportRequest(context, deviceInfo, luodaTime, resultCode, resultMsg, originDataLength, originData, encryptData, compressDataLength, compressData, ctyunVersion, imsi, iccid, mobileNum, clientMsgId);

        HttpResponse2 response = HttpClient.request(context, url, commonHeaders(context), requestBody, null);
        return ResponseParser.parseBaseResponse(response);

    }


    /**
     * Sends an error report with the extra JSON items. Like uploadLog, it neither syncs time nor
     * reports its own outcome.
     */
    public static BaseResModel uploadResponseLog(Context context, String appId, String appSecret, String errorId, String appName, String error, JSONObject reportItemsObject) {
        String url = TextHelper.newStringBuilder("https://open.e.189.cn/").append(uploadResponseLogUrl).toString();
        String requestBody = AccountRequestBuilder.buildLogReportRequest(context, appId, appSecret, errorId, appName, error, reportItemsObject);

        HttpResponse2 response = HttpClient.request(context, url, commonHeaders(context), requestBody, null);
        return ResponseParser.parseBaseResponse(response);

    }

    public static BaseResModel bindUserDeviceInfo(Context context, String appId, String appSecret, String confirmCode) {
        String requestBody = AccountRequestBuilder.buildConfirmCodeRequest(context, appId, appSecret, confirmCode);
        String url = bindUserDeviceInfoUrl;

        HttpResponse2 response = HttpClient.request(context, url, commonHeaders(context), requestBody, null);
        // Unlike most calls here, the response is parsed before the time sync runs. The order
        // matters only if the sync changes state that the parser reads.
        BaseResModel result = ResponseParser.parseBaseResponseAlt(response);
        // 同步服务器时间
        ServerTimeSync.handleTimeErrorResponse(context, response);

        logApiResult(context, appId, appSecret, url, result, null);
        return result;
    }

    /**
     * Signs and posts arbitrary params to the caller's URL with the caller's headers. The builder
     * is given no Context, and the raw body is returned after being submitted for reporting.
     */
    public static String postSignedRequest(Context context, String url, String appId, String appSecret, Map headers, Map params) {
        String requestBody = AccountRequestBuilder.buildRequest(appId, appSecret, params);

        HttpResponse2 response = HttpClient.request(context, url, headers, requestBody, null);
        String result = response.body;
        UserInfoHelper.submitResultJson(context, appId, appSecret, url, result, null);
        return result;
    }

    public static PreGetMobileResModel preGetMobileByUrl(Context context, String appId, String appSecret, String url, String uuid, Network network) {
        // Requests the given URL directly with no body built here, optionally over the given
        // Network, then parses the reply against uuid.
        HttpResponse2 response = HttpClient.requestUrl(context, url, network);
        PreGetMobileResModel parsed = ResponseParser.parsePreGetMobile(response, uuid);

        logApiResult(context, appId, appSecret, url, parsed, null);
        return parsed;
    }

    /**
     * Reports an API outcome as a string code and message; for example result 0 with msg "ok" is
     * sent as "0" and "ok". A null model is sent as two empty strings. Any exception is printed
     * and swallowed, so reporting never fails the API call that invoked it.
     */
    public static void logApiResult(Context context, String appId, String appSecret, String url, BaseResModel baseModel, JSONObject reportItemsObject) {
        try {
            if (baseModel != null) {
                UserInfoHelper.uploadUserInfo(context, appId, appSecret, url, Integer.toString(baseModel.result), baseModel.msg, null);
            } else {
                UserInfoHelper.uploadUserInfo(context, appId, appSecret, url, "", "", null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
