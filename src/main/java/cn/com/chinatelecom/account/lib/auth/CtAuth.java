package cn.com.chinatelecom.account.lib.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.api.AccountApi;
import cn.com.chinatelecom.account.lib.model.AuthResult;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.model.QQVerifyResult;
import cn.com.chinatelecom.account.lib.model.QueryUserInfoResult;
import cn.com.chinatelecom.account.lib.model.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.model.UserDeviceInfoResModel;
import cn.com.chinatelecom.account.lib.model.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.model.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.network.AuthClient;
import cn.com.chinatelecom.account.lib.network.AuthUrlProvider;
import cn.com.chinatelecom.account.lib.network.UserDeviceApi;
import cn.com.chinatelecom.account.lib.network.UserInfoHelper;
import cn.com.chinatelecom.account.lib.ui.AuthActivity;
import cn.com.chinatelecom.account.lib.ui.QrCodeWebViewActivity;
import cn.com.chinatelecom.account.lib.ui.WebViewActivity;
import cn.com.chinatelecom.account.lib.utils.DebugConfig;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Entry point of the SDK. appId, appSecret and resultListener are static, so every instance, and
 * the singleton, shares one configuration and one pending listener.
 */
public class CtAuth {
    public static final String TAG = "CtAuth";
    public static String appId;
    public static String appSecret;
    public static AuthResultListener resultListener;
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    public volatile static CtAuth singleton;

    /**
     * This flag is never read or written by the code shown here.
     */
    public static boolean enabled = false;

    public static CtAuth getInstance() {
        if (singleton == null) {
            synchronized (CtAuth.class) {
                if (singleton == null) {
                    singleton = new CtAuth();
                }
            }
        }
        return singleton;
    }

    /**
     * 对登录结果进行再次处理
     *
     * @param result 登录结果信息
     * @param custom 自定义处理标志
     */
    public static void setLoginResult(AuthResultModel result, boolean custom) {
        if (resultListener == null) {
            return;
        }

        if (result == null && custom) {
            resultListener.onCustomDeal();
        } else if (result == null && !custom) {
            resultListener.onFail(new AuthResultModel());
        }

        if (result != null && result.result == 0) {
            resultListener.onSuccess(result);
        } else if (result != null) {
            resultListener.onFail(result);
        }

    }

    /**
     * 关闭页面
     */
    public void closeWebViewActivity() {
        try {
            if (WebViewActivity.instance != null) {
                WebViewActivity.instance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 携带登录标识解析用户信息
     *
     * @param context     上下文
     * @param accessToken 登录标识
     * @return QueryUserInfoResult
     */
    public QueryUserInfoResult queryUserInfo(Context context, String accessToken) {
        // Uses the static credentials set by init; before init they are null and are passed on as
        // null.
        return AuthClient.queryUserInfo(context, appId, appSecret, accessToken);
    }


    /**
     * 短信验证码认证
     *
     * @param context     上下文
     * @param phone       手机号
     * @param randomToken 验证码
     * @return AuthResult
     */
    public AuthResult smsLogin(Context context, String phone, String randomToken) {
        return AuthClient.verifyByCode(context, appId, appSecret, phone, randomToken);
    }

    /**
     * QQ 的 Token 验证
     *
     * @param context 上下文
     * @param token   QQ Oauth 登录返回的 Token
     */
    public QQVerifyResult qqTokenVerify(Context context, String token) {
        return AuthClient.verifyQQ(context, appId, appSecret, token);
    }

    /**
     * 微信的 CODE 验证
     *
     * @param context     上下文
     * @param code        微信 Oauth 登录返回的 Code
     * @param redirectUri 微信 Oauth 登录时所填的回调地址
     */
    public WeChatVerifyResult weChatCodeVerify(Context context, String code, String redirectUri) {
        return AuthClient.verifyWeChat(context, appId, appSecret, code, redirectUri);
    }

    /**
     * 微信的 Token 验证
     *
     * @param context 上下文
     * @param token   微信 Oauth 登录返回的 Token
     * @param openId  微信 Oauth 登录返回的 openid
     * @param lang    语言
     */
    public WeChatVerifyResult weChatTokenVerify(Context context, String token, String openId, String lang) {
        return AuthClient.verifyWeChatExtended(context, appId, appSecret, token, openId, lang);
    }

    /**
     * 微博的 Token 验证
     *
     * @param context 上下文
     * @param token   微博 Oauth 登录返回的 Token
     */
    public WeiboVerifyResult weiboVerify(Context context, String token) {
        return AuthClient.verifyWeibo(context, appId, appSecret, token);
    }

    /**
     * 用户名密码登录认证
     *
     * @param context    上下文
     * @param userName   用户名(手机号/邮箱)
     * @param secureCode 秘钥
     * @return AuthResult
     */
    public AuthResult login(Context context, String userName, String secureCode) {
        return AuthClient.verifyByPassword(context, appId, appSecret, userName, secureCode);
    }

    /**
     * 预取号
     *
     * @param context  上下文
     * @param phone    手机号
     * @param listener 回调监听
     */
    public void getPreCode(Context context, String phone, PreCodeListener listener) {
        // A new AuthClient is created on each call; the result arrives later through listener.
        new AuthClient().requestPreCode(context, appId, appSecret, phone, listener);
    }


    /**
     * 授权登录界面
     *
     * @param context  上下文
     * @param listener 回调监听
     */
    public void openAuthActivity(Context context, AuthResultListener listener) {
        // Reports the event and then delegates to the four-argument overload, which reports it
        // again, so each call records two events.
        if (appId != null && appSecret != null) {
            UserInfoHelper.submitUploadTask(context, appId, appSecret, "openAuthActivity", "1", "", "", "", "", "", "", "", "", "", "2");
            openAuthActivity(context, null, null, listener);
        } else {
            throw new IllegalArgumentException("Please call the init method");
        }
    }


    /**
     * 我的页面界面
     *
     * @param context  上下文
     * @param token    认证token
     * @param listener 回调监听
     */
    public void openMyPageActivity(Context context, String token, CtListener listener) {
        // With a context and a non-empty token, the page opens only if there is a listener. A null
        // context or an empty token with a non-null listener gives onCallBack(null). A null
        // listener means nothing happens.
        if (context != null && (!TextUtils.isEmpty(token) || listener == null)) {
            if (listener != null) {
                String myPageUrl = "https://sdk-auth.example/sdk/wap/index.do";
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("requestUrl", myPageUrl);
                intent.putExtra("thirdAppId", appId);
                intent.putExtra("thirdAppSecret", appSecret);
                intent.putExtra("accessToken", token);
                context.startActivity(intent);
                // The listener is set after startActivity and in a static field, so a second call
                // replaces the first listener.
                WebViewActivity.callbackListener = listener;
            }
        } else {
            listener.onCallBack(null);
        }
    }

    /**
     * 开启扫码登录界面
     *
     * @param context    上下文
     * @param accountNum 主账号(手机号/邮箱)
     * @param listener   回调监听
     */
    public void openQrCodeLoginActivity(Context context, String accountNum, String secureCode, CtListener listener) {
        // Follows the same rules as openMyPageActivity, with accountNum checked in place of the
        // token.
        if (context != null && (!TextUtils.isEmpty(accountNum) || listener == null)) {
            if (listener != null) {
                // Runs a blocking network call on the caller's thread before the activity starts.
                String requestUrl = AuthClient.fetchRawToken(context, appId, appSecret, accountNum, secureCode);
                Intent intent = new Intent(context, QrCodeWebViewActivity.class);
                intent.putExtra("requestUrl", requestUrl);
                context.startActivity(intent);
                QrCodeWebViewActivity.callbackListener = listener;
            }
        } else {
            listener.onCallBack(null);
        }
    }

    /**
     * 设置本机登录开关
     *
     * @param context     上下文
     * @param accessToken 登录标识
     * @param state       开关值
     */
    public SwitchStatusResModel setUserSwitchStatus(Context context, String accessToken, String state) {
        return UserDeviceApi.setUserSwitchStatus(context, appId, appSecret, accessToken, state);
    }

    /**
     * 检测本机登录开关的状态
     *
     * @param context     上下文
     * @param accessToken 登录标识
     */
    public SwitchStatusResModel querySwitchStatus(Context context, String accessToken) {
        return UserDeviceApi.querySwitchStatus(context, appId, appSecret, accessToken);
    }

    /**
     * 获取用户的设备信息。
     *
     * @param context     上下文
     * @param accessToken 登录标识
     */
    public UserDeviceInfoResModel getAllUserDeviceInfo(Context context, String accessToken) {
        return UserDeviceApi.getAllUserDeviceInfo(context, appId, appSecret, accessToken);
    }

    /**
     * 删除用户的设备信息。
     *
     * @param context     上下文
     * @param accessToken 登录标识
     */
    public UserDeviceInfoResModel deleteAllUserDeviceInfo(Context context, String accessToken) {
        return UserDeviceApi.deleteAllUserDeviceInfo(context, appId, appSecret, accessToken);
    }

    /**
     * 删除用户指定的设备信息。
     *
     * @param context     上下文
     * @param accessToken 登录标识
     * @param deviceId    设备id
     */
    public UserDeviceInfoResModel deleteUserDeviceInfo(Context context, String accessToken, String deviceId) {
        return UserDeviceApi.deleteUserDeviceInfo(context, appId, appSecret, accessToken, deviceId);
    }

    /**
     * 初始化方法
     *
     * @param context    上下文
     * @param appSecret2 秘钥
     */
    public void init(Context context, String appSecret2) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        if (appSecret2 == null) {
            throw new IllegalArgumentException("appSecret must not be null!");
        }

        // appId comes from the app's own metadata through DeviceInfoUtil, not from a parameter.
        // Only the secret is supplied by the caller.
        appId = DeviceInfoUtil.getE189cnAppKey(context);
        appSecret = appSecret2;
        // Calling init again overwrites the shared static credentials and starts a new
        // AuthUrlProvider each time.
        new AuthUrlProvider().init(context, appId, appSecret);
    }


    /**
     * 设置app调试模式   true：开启  false：关闭
     *
     * @param debug 是否开启调试
     */
    public void setDebugMode(boolean debug) {
        DebugConfig.debugMode = debug;
    }

    /**
     * 统一处理接口
     *
     * @param context 上下文
     * @param url     Web API 路径
     * @param header  请求属性列表
     * @param params  实参数组
     */
    public String requestPostCommon(Context context, String url, Map header, Map params) {
        // Header and params are raw maps passed on unchanged; AccountApi signs the request with
        // the static credentials.
        return AccountApi.postSignedRequest(context, url, appId, appSecret, header, params);
    }

    /**
     * 授权登录界面
     *
     * @param context   上下文
     * @param hasat     hasat参数
     * @param loginList 登录方式列表
     * @param listener  回调监听
     */
    public void openAuthActivity(Context context, String hasat, ArrayList loginList, AuthResultListener listener) {
        // Throws when init has not set the credentials; no event is reported and no activity is
        // started in that case.
        if (appId != null && appSecret != null) {
            UserInfoHelper.submitUploadTask(context, appId, appSecret, "openAuthActivity", "1", "", "", "", "", "", "", "", "", "", "2");
            Intent intent = new Intent(context, AuthActivity.class);
            intent.putExtra("appId", appId);
            intent.putExtra("appSecret", appSecret);
            intent.putExtra("hasat", hasat);
            intent.putStringArrayListExtra("loginList", loginList);
            context.startActivity(intent);
            // The listener is stored after the activity starts; setLoginResult sends its callbacks
            // to whichever listener was stored last.
            resultListener = listener;
        } else {
            throw new IllegalArgumentException("Please call the init method");
        }
    }
}
