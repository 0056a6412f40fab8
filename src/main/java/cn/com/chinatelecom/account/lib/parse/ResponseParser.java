/*
 * Turns HTTP responses from the server into result model objects, with one static method per
 * response shape. Each method follows the same path: a null response returns a freshly built model
 * left as constructed, and a status other than 200 sets result to -8000 with the text
 * StateCodeDescription gives for that code. Otherwise the body is parsed as a JSON object whose
 * fields are copied across with the opt getters, so absent keys become 0 or an empty string. Some
 * methods first decrypt a payload through CryptoUtil2 with a key the caller supplies. Any
 * exception is caught and printed, and the partly filled model is still returned, so callers never
 * receive null and must check result instead.
 */
package cn.com.chinatelecom.account.lib.parse;

import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.api.http.HttpResponse2;
import cn.com.chinatelecom.account.lib.model.AuthResult;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.BaseResModel;
import cn.com.chinatelecom.account.lib.model.PreGetMobileResModel;
import cn.com.chinatelecom.account.lib.model.QQVerifyResult;
import cn.com.chinatelecom.account.lib.model.QueryUserInfoResult;
import cn.com.chinatelecom.account.lib.model.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.model.UpdateResourceResModel;
import cn.com.chinatelecom.account.lib.model.UserDeviceInfo;
import cn.com.chinatelecom.account.lib.model.UserDeviceInfoResModel;
import cn.com.chinatelecom.account.lib.model.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.model.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络返回值解析类
 */
public class ResponseParser {

    public static final String TAG = "a";

    /**
     * Parses the resource-update reply. Unlike the other methods here, it also treats an empty or
     * null body as a failure and returns -8000 before the JSON constructor runs. In the others,
     * such a body makes the constructor throw inside the try and leaves result unset.
     */
    public static UpdateResourceResModel parseUpdateResource(HttpResponse2 response) {
        UpdateResourceResModel resModel = new UpdateResourceResModel();
        if (null == response) {
            return resModel;
        }
        try {
            // Any status other than exactly 200 counts as a failure, including other 2xx codes
            // such as 204.
            if (response.statusCode != 200) {
                resModel.result = -8000;
                resModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return resModel;
            }

            if (TextUtils.isEmpty(response.body)) {
                resModel.result = -8000;
                resModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return resModel;
            }

            // Each opt call returns 0 or "" for an absent key, so a body of {"result":0} yields
            // empty md5, resourceUrl, logoUrl and versionCode rather than an exception.
            // versionCode is read with optString, so a numeric JSON value arrives as its text
            // form.
            JSONObject resJson = new JSONObject(response.body);
            resModel.result = resJson.optInt("result");
            resModel.msg = resJson.optString("msg");
            resModel.md5 = resJson.optString("md5");
            resModel.resourceUrl = resJson.optString("resourceUrl");
            resModel.logoUrl = resJson.optString("logoUrl");
            resModel.versionCode = resJson.optString("versionCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resModel;
    }

    /**
     * Parses an auth reply whose result and msg sit in the plain JSON. The token fields come from
     * the object that CryptoUtil2.decryptJson returns for the whole reply and aesKey.
     */
    public static AuthResultBean parseAuthResultBean(HttpResponse2 response, String aesKey) {
        AuthResultBean authResult = new AuthResultBean();
        if (null == response) {
            return authResult;
        }
        try {
            if (response.statusCode != 200) {
                authResult.result = -8000;
                authResult.msg = StateCodeDescription.getCodeDescription(-8000);
                return authResult;
            }
            // There is no empty-body check here, so an empty body makes the JSONObject constructor
            // throw; that is caught below and leaves result and msg unset.
            JSONObject responseJson = new JSONObject(response.body);
            authResult.result = responseJson.optInt("result");
            authResult.msg = responseJson.optString("msg");

            // Result and msg are copied before decrypting. If decryption throws, the caller still
            // gets the server's code and message, with every token field left unset.
            JSONObject jsonObject = CryptoUtil2.decryptJson(responseJson, aesKey);
            authResult.confirmCode = jsonObject.optString("confirmCode");
            authResult.accessToken = jsonObject.optString("accessToken");
            // The expiry values and timeStamp are read as longs, and a missing key gives 0, which
            // the caller cannot tell apart from an explicit zero.
            authResult.atExpiresIn = jsonObject.optLong("atExpiresIn");
            authResult.refreshToken = jsonObject.optString("refreshToken");
            authResult.rfExpiresIn = jsonObject.optLong("rfExpiresIn");
            authResult.desenPhone = jsonObject.optString("desenPhone");
            authResult.status = jsonObject.optString("status");
            authResult.openId = jsonObject.optString("openId");
            authResult.loginMode = jsonObject.optString("loginMode");
            authResult.timeStamp = jsonObject.optLong("timeStamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResult;
    }

    /**
     * Reads only result and msg, for replies whose success or failure is the whole answer.
     */
    public static BaseResModel parseBaseResponse(HttpResponse2 response) {
        BaseResModel baseResModel = new BaseResModel();

        if (null == response) {
            return baseResModel;
        }
        try {
            if (response.statusCode != 200) {
                baseResModel.result = -8000;
                baseResModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return baseResModel;
            }
            JSONObject jsonObject = new JSONObject(response.body);
            baseResModel.result = jsonObject.optInt("result");
            baseResModel.msg = jsonObject.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResModel;
    }

    /**
     * Parses an unencrypted auth reply into AuthResult. The access-token expiry comes from the key
     * accessTokenExpiresIn, while the refresh expiry uses rfExpiresIn and the verify parsers below
     * use atExpiresIn. Any key changed here must match what the server sends for this reply.
     */
    public static AuthResult parseAuthResult(HttpResponse2 response) {
        AuthResult authResult = new AuthResult();
        if (null == response) {
            return authResult;
        }
        try {
            if (response.statusCode != 200) {
                authResult.result = -8000;
                authResult.msg = StateCodeDescription.getCodeDescription(-8000);
                return authResult;
            }
            JSONObject jsonObject = new JSONObject(response.body);
            authResult.result = jsonObject.optInt("result");
            authResult.msg = jsonObject.optString("msg");
            authResult.accessToken = jsonObject.optString("accessToken");
            authResult.atExpiresIn = jsonObject.optLong("accessTokenExpiresIn");
            authResult.refreshToken = jsonObject.optString("refreshToken");
            authResult.rfExpiresIn = jsonObject.optLong("rfExpiresIn");
            authResult.openId = jsonObject.optString("openId");
            authResult.userId = jsonObject.optString("userId");
            authResult.userName = jsonObject.optString("userName");
            authResult.aliasName = jsonObject.optString("aliasName");
            authResult.nickName = jsonObject.optString("nickName");
            authResult.userIconUrl = jsonObject.optString("userIconUrl");
            authResult.userType = jsonObject.optString("userType");
            authResult.status = jsonObject.optString("status");
            authResult.emailName = jsonObject.optString("emailName");
            authResult.mobileName = jsonObject.optString("mobileName");
            // newAccount, loginType and type are read as ints. userType and status are strings in
            // this model, whereas parseQueryUserInfo reads userType and status as ints.
            authResult.newAccount = jsonObject.optInt("newAccount");
            authResult.loginType = jsonObject.optInt("loginType");
            authResult.loginNum = jsonObject.optString("loginNum");
            authResult.type = jsonObject.optInt("type");
            authResult.mobile = jsonObject.optString("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResult;
    }

    /**
     * Copies result and msg plus the userId, mobile and status strings of a switch-status reply.
     */
    public static SwitchStatusResModel parseSwitchStatus(HttpResponse2 response) {
        SwitchStatusResModel switchStatusResModel = new SwitchStatusResModel();

        if (null == response) {
            return switchStatusResModel;
        }
        try {
            if (response.statusCode != 200) {
                switchStatusResModel.result = -8000;
                switchStatusResModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return switchStatusResModel;
            }
            JSONObject jsonObject = new JSONObject(response.body);
            switchStatusResModel.result = jsonObject.optInt("result");
            switchStatusResModel.msg = jsonObject.optString("msg");
            switchStatusResModel.userId = jsonObject.optString("userId");
            switchStatusResModel.mobile = jsonObject.optString("mobile");
            switchStatusResModel.status = jsonObject.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return switchStatusResModel;
    }

    /**
     * Uses the same steps and keys as parseSwitchStatus, so both give identical models for the
     * same response.
     */
    public static SwitchStatusResModel parseSwitchStatusAlt(HttpResponse2 response) {
        SwitchStatusResModel switchStatusResModel = new SwitchStatusResModel();

        if (null == response) {
            return switchStatusResModel;
        }
        try {
            if (response.statusCode != 200) {
                switchStatusResModel.result = -8000;
                switchStatusResModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return switchStatusResModel;
            }

            JSONObject jsonObject = new JSONObject(response.body);
            switchStatusResModel.result = jsonObject.optInt("result");
            switchStatusResModel.msg = jsonObject.optString("msg");
            switchStatusResModel.userId = jsonObject.optString("userId");
            switchStatusResModel.mobile = jsonObject.optString("mobile");
            switchStatusResModel.status = jsonObject.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return switchStatusResModel;
    }


    /**
     * Parses a device-list reply, building one UserDeviceInfo for each element of the detail array
     * and appending them to the model's detail list in array order.
     */
    public static UserDeviceInfoResModel parseUserDeviceInfo(HttpResponse2 response) {
        UserDeviceInfoResModel userDeviceInfoResModel = new UserDeviceInfoResModel();

        if (null == response) {
            return userDeviceInfoResModel;
        }

        try {
            if (response.statusCode != 200) {
                userDeviceInfoResModel.result = -8000;
                userDeviceInfoResModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return userDeviceInfoResModel;
            }
            JSONObject jsonObject = new JSONObject(response.body);
            userDeviceInfoResModel.result = jsonObject.optInt("result");
            userDeviceInfoResModel.msg = jsonObject.optString("msg");
            // optJSONArray returns null when detail is absent or is not an array; in that case the
            // detail list is left as the model created it.
            JSONArray detailArray = jsonObject.optJSONArray("detail");
            if (null != detailArray) {
                for (int i = 0; i < detailArray.length(); i++) {
                    UserDeviceInfo userDeviceInfo = new UserDeviceInfo();
                    // getJSONObject throws if an element is not a JSON object, which ends the
                    // loop. Devices appended before that element stay in detail, and the result
                    // and msg already read are kept.
                    JSONObject detailObject = detailArray.getJSONObject(i);
                    if (null != detailObject) {
                        userDeviceInfo.brower = detailObject.optString("brower");
                        userDeviceInfo.createTime = detailObject.optString("createTime");
                        userDeviceInfo.deviceId = detailObject.optString("deviceId");
                        userDeviceInfo.imei = detailObject.optString("imei");
                        userDeviceInfo.mobileBrand = detailObject.optString("mobileBrand");
                        userDeviceInfo.mobileModel = detailObject.optString("mobileModel");
                        userDeviceInfo.operateSystem = detailObject.optString("operateSystem");
                        // userId is read as a long here, while the auth and verify models in this
                        // class store userId as a string.
                        userDeviceInfo.userId = detailObject.optLong("userId");
                        userDeviceInfo.deviceSrc = detailObject.optString("deviceSrc");
                    }
                    // Each element reached adds exactly one entry, so a three-element array of
                    // objects yields three UserDeviceInfo entries in the same order.
                    userDeviceInfoResModel.detail.add(userDeviceInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userDeviceInfoResModel;
    }

    /**
     * Parses a user-profile reply into QueryUserInfoResult. emailList and mobileList are copied as
     * single strings without splitting; a JSON array under those keys arrives as its JSON text.
     */
    public static QueryUserInfoResult parseQueryUserInfo(HttpResponse2 response) {
        QueryUserInfoResult result = new QueryUserInfoResult();
        if (null == response) {
            return result;
        }
        try {
            if (response.statusCode != 200) {
                result.result = -8000;
                result.msg = StateCodeDescription.getCodeDescription(-8000);
                return result;
            }
            JSONObject resJson = new JSONObject(response.body);
            result.result = resJson.optInt("result");
            result.msg = resJson.optString("msg");
            // userId is read as a long, and gender, status and userType as ints, so a missing key
            // reads as 0 for all four.
            result.userId = resJson.optLong("userId");
            result.userName = resJson.optString("userName");
            result.nickName = resJson.optString("nickName");
            result.aliasName = resJson.optString("aliasName");
            result.productUid = resJson.optString("productUid");
            result.zhUserName = resJson.optString("zhUserName");
            result.emailList = resJson.optString("emailList");
            result.emailName = resJson.optString("emailName");
            result.mobileList = resJson.optString("mobileList");
            result.gender = resJson.optInt("gender");
            result.province = resJson.optString("province");
            result.city = resJson.optString("city");
            result.address = resJson.optString("address");
            result.mail = resJson.optString("mail");
            result.qq = resJson.optString("qq");
            result.position = resJson.optString("position");
            result.intro = resJson.optString("intro");
            result.birthday = resJson.optString("birthday");
            result.pUserId = resJson.optString("pUserId");
            result.status = resJson.optInt("status");
            result.userType = resJson.optInt("userType");
            result.userIconUrl = resJson.optString("userIconUrl");
            result.userIconUrl2 = resJson.optString("userIconUrl2");
            result.userIconUrl3 = resJson.optString("userIconUrl3");
            result.mobileName = resJson.optString("mobileName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses a WeChat verification reply. weChatToken and weChatOpenId are read from the body
     * here, and parseWeChatVerifyWithTokens replaces them afterwards with the caller's values.
     */
    public static WeChatVerifyResult parseWeChatVerify(HttpResponse2 response) {
        WeChatVerifyResult result = new WeChatVerifyResult();
        if (null == response) {
            return result;
        }
        try {
            if (response.statusCode != 200) {
                result.result = -8000;
                result.msg = StateCodeDescription.getCodeDescription(-8000);
                return result;
            }
            JSONObject responseJson = new JSONObject(response.body);
            result.result = responseJson.optInt("result");
            result.msg = responseJson.optString("msg");
            result.weChatToken = responseJson.optString("weChatToken");
            result.weChatOpenId = responseJson.optString("weChatOpenId");
            result.accessToken = responseJson.optString("accessToken");
            result.atExpiresIn = responseJson.optLong("atExpiresIn");
            result.refreshToken = responseJson.optString("refreshToken");
            result.rfExpiresIn = responseJson.optLong("rfExpiresIn");
            result.mobile = responseJson.optString("mobile");
            result.userId = responseJson.optString("userId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the token, expiry, mobile and userId fields shared with the other verify parsers, with
     * the expiries under the keys atExpiresIn and rfExpiresIn.
     */
    public static QQVerifyResult parseQQVerify(HttpResponse2 response) {
        QQVerifyResult result = new QQVerifyResult();
        if (null == response) {
            return result;
        }
        try {
            if (response.statusCode != 200) {
                result.result = -8000;
                result.msg = StateCodeDescription.getCodeDescription(-8000);
                return result;
            }
            JSONObject responseJson = new JSONObject(response.body);
            result.result = responseJson.optInt("result");
            result.msg = responseJson.optString("msg");
            result.accessToken = responseJson.optString("accessToken");
            result.atExpiresIn = responseJson.optLong("atExpiresIn");
            result.refreshToken = responseJson.optString("refreshToken");
            result.rfExpiresIn = responseJson.optLong("rfExpiresIn");
            result.mobile = responseJson.optString("mobile");
            result.userId = responseJson.optString("userId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses the same keys and steps as parseQQVerify, filled into a WeiboVerifyResult.
     */
    public static WeiboVerifyResult parseWeiboVerify(HttpResponse2 response) {
        WeiboVerifyResult result = new WeiboVerifyResult();
        if (null == response) {
            return result;
        }
        try {
            if (response.statusCode != 200) {
                result.result = -8000;
                result.msg = StateCodeDescription.getCodeDescription(-8000);
                return result;
            }
            JSONObject responseJson = new JSONObject(response.body);
            result.result = responseJson.optInt("result");
            result.msg = responseJson.optString("msg");
            result.accessToken = responseJson.optString("accessToken");
            result.atExpiresIn = responseJson.optLong("atExpiresIn");
            result.refreshToken = responseJson.optString("refreshToken");
            result.rfExpiresIn = responseJson.optLong("rfExpiresIn");
            result.mobile = responseJson.optString("mobile");
            result.userId = responseJson.optString("userId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses an auth reply in two passes. First result and msg are taken from the outer JSON, then
     * the decrypted object supplies every field except userName.
     */
    public static AuthResult parseDecryptedAuthResult(HttpResponse2 response, String aesKey) {
        AuthResult authResult = new AuthResult();
        if (null == response) {
            return authResult;
        }
        try {
            if (response.statusCode != 200) {
                authResult.result = -8000;
                authResult.msg = StateCodeDescription.getCodeDescription(-8000);
                return authResult;
            }
            JSONObject resJson = new JSONObject(response.body);
            authResult.result = resJson.optInt("result");
            authResult.msg = resJson.optString("msg");
            // If decryptJson throws, the outer result and msg survive and every other field stays
            // unset. If it succeeds, the next two assignments replace result and msg with the
            // decrypted values.
            JSONObject decryptedJson = CryptoUtil2.decryptJson(resJson, aesKey);
            // The decrypted values take precedence, so a decrypted object without a result key
            // yields 0 even when the outer reply carried another code.
            authResult.result = decryptedJson.optInt("result");
            authResult.msg = decryptedJson.optString("msg");
            authResult.accessToken = decryptedJson.optString("accessToken");
            // As in parseAuthResult, the access-token expiry is read from the key
            // accessTokenExpiresIn.
            authResult.atExpiresIn = decryptedJson.optLong("accessTokenExpiresIn");
            authResult.refreshToken = decryptedJson.optString("refreshToken");
            authResult.rfExpiresIn = decryptedJson.optLong("rfExpiresIn");
            authResult.openId = decryptedJson.optString("openId");
            authResult.userId = decryptedJson.optString("userId");
            // userName is read from the outer (not decrypted) response
            authResult.userName = resJson.optString("userName");
            authResult.aliasName = decryptedJson.optString("aliasName");
            authResult.nickName = decryptedJson.optString("nickName");
            authResult.userIconUrl = decryptedJson.optString("userIconUrl");
            authResult.userType = decryptedJson.optString("userType");
            authResult.status = decryptedJson.optString("status");
            authResult.emailName = decryptedJson.optString("emailName");
            authResult.mobileName = decryptedJson.optString("mobileName");
            authResult.newAccount = decryptedJson.optInt("newAccount");
            authResult.loginType = decryptedJson.optInt("loginType");
            authResult.loginNum = decryptedJson.optString("loginNum");
            authResult.type = decryptedJson.optInt("type");
            authResult.mobile = decryptedJson.optString("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResult;
    }

    /**
     * Parses the pre-fetch-mobile reply, whose data field is an encrypted string opened with
     * appKey. The payload depends on result: for 0 it carries accessCode and operatorType, and for
     * 30002 a list of urls. For any other result, data is ignored and only result and msg are set.
     */
    public static PreGetMobileResModel parsePreGetMobile(HttpResponse2 response, String appKey) {
        PreGetMobileResModel preGetMobileResModel = new PreGetMobileResModel();

        if (null == response) {
            return preGetMobileResModel;
        }

        try {
            if (response.statusCode != 200) {
                preGetMobileResModel.result = -8000;
                preGetMobileResModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return preGetMobileResModel;
            }
            JSONObject jsonObject = new JSONObject(response.body);
            preGetMobileResModel.result = jsonObject.optInt("result");
            preGetMobileResModel.msg = jsonObject.optString("msg");
            String data = jsonObject.optString("data");
            String decryptData = "";
            // Decryption is attempted only for these two codes and only when data is not empty.
            // Otherwise decryptData stays empty and no payload object is built.
            if (preGetMobileResModel.result == 0 || preGetMobileResModel.result == 30002) {
                if (!TextUtils.isEmpty(data)) {
                    decryptData = CryptoUtil2.decryptString(data, appKey);
                }
            }
            JSONObject dataJsonObject = null;
            if (!TextUtils.isEmpty(decryptData)) {
                // The decrypted text must itself be a JSON object; if it is not, the constructor
                // throws and the model keeps only result and msg.
                dataJsonObject = new JSONObject(decryptData);// 解密之后的数据
            }

            if (null != dataJsonObject) {
                // The same result value chooses which payload fields to read, so a reply with
                // result 0 never touches urls and one with 30002 never sets accessCode.
                if (preGetMobileResModel.result == 0) {
                    preGetMobileResModel.accessCode = dataJsonObject.optString("accessCode");
                    preGetMobileResModel.operatorType = dataJsonObject.optString("operatorType");
                } else if (preGetMobileResModel.result == 30002) {
                    // urls is built fresh, so a payload without a urls array still assigns an
                    // empty list. For example, a decrypted {"urls":["a","b"]} gives a two-element
                    // list holding "a" then "b".
                    List<String> urls = new ArrayList<String>();
                    JSONArray urlsArray = dataJsonObject.optJSONArray("urls");
                    if (null != urlsArray) {
                        for (int i = 0; i < urlsArray.length(); i++) {
                            // If reading an element throws, the assignment after the loop is
                            // skipped, so the model's urls keeps its earlier value and none of the
                            // collected entries are kept.
                            urls.add(urlsArray.getString(i));
                        }
                    }

                    preGetMobileResModel.urls = urls;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return preGetMobileResModel;
    }

    /**
     * Uses the same steps as parseBaseResponse and reads only result and msg.
     */
    public static BaseResModel parseBaseResponseAlt(HttpResponse2 response) {
        BaseResModel baseResModel = new BaseResModel();

        if (null == response) {
            return baseResModel;
        }
        try {
            if (response.statusCode != 200) {
                baseResModel.result = -8000;
                baseResModel.msg = StateCodeDescription.getCodeDescription(-8000);
                return baseResModel;
            }
            JSONObject jsonObject = new JSONObject(response.body);
            baseResModel.result = jsonObject.optInt("result");
            baseResModel.msg = jsonObject.optString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseResModel;
    }



    /**
     * Runs parseWeChatVerify, then overwrites weChatToken and weChatOpenId with the caller's
     * values, discarding whatever the body held. parseWeChatVerify returns a model on every path,
     * so these assignments always have an object to write to. They apply even for a null response
     * or a -8000 result.
     */
    public static WeChatVerifyResult parseWeChatVerifyWithTokens(HttpResponse2 response, String weChatToken, String weChatOpenId) {
        WeChatVerifyResult weChatVerifyResult = parseWeChatVerify(response);
        weChatVerifyResult.weChatToken = weChatToken;
        weChatVerifyResult.weChatOpenId = weChatOpenId;
        return weChatVerifyResult;
    }

}
