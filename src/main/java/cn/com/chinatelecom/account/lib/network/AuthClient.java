/*
 * Obtains a pre-authentication access code from the account service and, on the callback path,
 * exchanges it for a login token; it also offers static wrappers that check arguments before
 * calling AccountApi. Both entry points lead into startAuth, which stops at once when the SIM is
 * not ready. Otherwise it either sends the pre-request on the default network or asks a
 * NetworkRouter for a cellular route and resumes later through NetworkAuthCallback. Every result
 * reaches handlePreResult: a PreCodeListener gets the code directly, while a GatewayAuthCallback
 * gets the uploadMessage report and then the outcome of deliverResult. uploadMessage is shared
 * state on the instance, replaced by each startAuth and filled in along the way.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.api.AccountApi;
import cn.com.chinatelecom.account.lib.auth.PreCodeListener;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtil;
import cn.com.chinatelecom.account.lib.model.AuthResult;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.PreGetMobileResModel;
import cn.com.chinatelecom.account.lib.model.QQVerifyResult;
import cn.com.chinatelecom.account.lib.model.QueryUserInfoResult;
import cn.com.chinatelecom.account.lib.model.UploadMessage;
import cn.com.chinatelecom.account.lib.model.WeChatVerifyResult;
import cn.com.chinatelecom.account.lib.model.WeiboVerifyResult;
import cn.com.chinatelecom.account.lib.utils.DeviceIdUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import java.util.List;

/**
 * AuthClient - Pre-Get Mobile (Pre-Authentication) Client
 *
 * 获取预认证码；移动数据未开启时先通过 NetworkRouter 获取蜂窝网络路由再发送请求。
 */
public class AuthClient extends BaseExecutor {
    /**
     * 上报信息数据结构
     */
    public UploadMessage uploadMessage = new UploadMessage();

    // ═══════════════════════════════════════════════════════════
    // 获取预认证码
    // ═══════════════════════════════════════════════════════════

    /**
     * Pre-Get Mobile request with callback-based API.
     *
     * @param context       应用上下文
     * @param appId         应用 ID
     * @param sdkVersion    SDK 版本号
     * @param callback      预认证结果回调
     */
    public void authWithCallback(final Context context, final String appId, final String sdkVersion,
                       final GatewayAuthCallback callback) {
        // With no callback nobody can receive a result, so nothing is started and no upload report
        // is built.
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onFailure();
        } else {
            // This path passes the fixed string "dl" in the appSecret slot and no listener, so
            // handlePreResult later takes the callback branch.
            startAuth(context, appId, sdkVersion, "dl", null, callback);
        }
    }

    // ═══════════════════════════════════════════════════════════
    // 获取预认证码 (Listener 方式)
    // ═══════════════════════════════════════════════════════════

    /**
     * Pre-Get Mobile request with PreCodeListener callback.
     *
     * @param context       应用上下文
     * @param appId         应用 ID
     * @param sdkVersion    SDK 版本号
     * @param appSecret     应用密钥
     * @param listener      预认证结果监听回调
     */
    public void requestPreCode(Context context, String appId, String sdkVersion, String appSecret, PreCodeListener listener) {
        if (listener == null) {
            return;
        }
        // A missing context is reported as -8102 with its description, the same code later used
        // when no pre-request model comes back.
        if (context == null) {
            listener.onFail(-8102, StateCodeDescription.getCodeDescription(-8102));
        } else {
            // The callback is null here, so handlePreResult takes the listener-only branch and no
            // token exchange or upload report follows.
            startAuth(context, appId, sdkVersion, appSecret, listener, null);
        }
    }

    /**
     * 预请求的启动方法
     *
     * @param context       应用上下文
     * @param appId         应用 ID
     * @param sdkVersion    SDK 版本号
     * @param appSecret     应用密钥
     * @param listener      预认证结果监听回调
     * @param callback      预认证结果回调
     */
    private void startAuth(final Context context, final String appId, final String sdkVersion, String appSecret, final PreCodeListener listener,
                           final GatewayAuthCallback callback) {
        // Each attempt gets a fresh report, and it is reset before routing because the routed path
        // reads this same field later through getUploadMessage.
        uploadMessage = new UploadMessage();
        // Without a ready SIM nothing is sent: the listener gets -8100 and the callback a bare
        // failure, without the upload report.
        if (!DeviceIdUtil.isSimReady(context)) {
            if (listener != null) {
                listener.onFail(-8100, StateCodeDescription.getCodeDescription(-8100));
            }
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        // ═══════════════════════════════════════════════════════════
        // 确定 Pre-Get Mobile 时使用的网络
        // ═══════════════════════════════════════════════════════════
        if (DeviceIdUtil.isCellularEnabled(context)) {
            // 移动数据已开启 → 直接使用默认网络发送预认证请求
            PreGetMobileResModel model = preGetAuthCode(context, appId, sdkVersion, appSecret, false, null);
            if (uploadMessage != null) {
                uploadMessage.isSwitch = "0";// 记录 isSwitch:是否静默切数据网络，1-需要切网 0-不需要切网
            }
            // Runs synchronously on the caller's thread with no bound Network, so the token
            // exchange in deliverResult is also sent without one.
            handlePreResult(context, appId, sdkVersion, model, null, listener, callback);
        } else {
            // 移动数据未开启 → 通过 NetworkRouter 获取蜂窝网络路由后再发送
            if (uploadMessage != null) {
                uploadMessage.isSwitch = "1";
            }
            String url = AccountApi.preGetMobileUrl;
            NetworkRouter router = new NetworkRouter();
            // Returns immediately. The pre-request, result handling and any failure run later
            // inside NetworkAuthCallback, on whichever thread delivers the router's result, not on
            // the caller's thread.
            router.attemptGateway(context, url, new NetworkAuthCallback(this, router, context, appId, sdkVersion, appSecret, listener, callback));
        }
    }

    // ═══════════════════════════════════════════════════════════
    // 预请求结果处理
    // ═══════════════════════════════════════════════════════════

    /**
     * 处理预请求响应结果
     *
     * @param context       应用上下文
     * @param appId         应用 ID
     * @param sdkVersion    SDK 版本号
     * @param model         预请求响应模型
     * @param network       已绑定的蜂窝网络(可为 null)
     * @param listener      预认证结果监听回调
     * @param callback      预认证结果回调
     */
    private void handlePreResult(Context context, String appId, String sdkVersion,
                                 PreGetMobileResModel model, Network network,
                                 PreCodeListener listener, GatewayAuthCallback callback) {
        // Listener mode ends here. Result 0 is reported as success with the access code and
        // operator type, and any other result is passed through with the server message. A null
        // model, which comes from an exception or from no usable URL, becomes -8102. The upload
        // report and the token exchange are both skipped.
        if (listener != null) {
            if (model != null) {
                int result = model.result;
                if (result == 0) {
                    listener.onSuccess(result, model.accessCode, model.msg, model.operatorType);
                } else {
                    listener.onFail(result, model.msg);
                }
            } else {
                listener.onFail(-8102, StateCodeDescription.getCodeDescription(-8102));
            }
            return;
        }
        // In callback mode with no model, the report is still delivered, without any code fields,
        // before the failure.
        if (model == null && callback != null) {
            callback.onUploadMessage(uploadMessage);
            callback.onFailure();
            return;
        }
        try {
            // Copies the pre-request outcome into the report; for example, a model with result 0
            // sets codeResult to "0" along with its msg and accessCode.
            if (uploadMessage != null && model != null) {
                uploadMessage.codeResult = Integer.toString(model.result);
                uploadMessage.codeMsg = model.msg;
                uploadMessage.code = model.accessCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            // The report goes out before deliverResult runs, so its receiver sees the pre-request
            // fields but nothing from the token exchange.
            callback.onUploadMessage(uploadMessage);
        }
        deliverResult(context, appId, sdkVersion, model, network, callback);
    }

    // ═══════════════════════════════════════════════════════════
    // 兜底取号逻辑
    // ═══════════════════════════════════════════════════════════

    /**
     * 发送兜底登录请求
     *
     * @param context       应用上下文
     * @param appId         应用 ID
     * @param sdkVersion    SDK 版本号
     * @param model         预请求响应模型，包含 accessCode、operatorType 等
     * @param callback      兜底登录结果回调
     */
    private void deliverResult(Context context, String appId, String sdkVersion,
                                      PreGetMobileResModel model, Network network, GatewayAuthCallback callback) {
        String accessCode;
        AuthResultBean bangResultBean = null;
        // Only a successful pre-request with a non-empty access code triggers the token exchange.
        // It passes true and the bound network, which is null on the default-network path.
        if (model != null && model.result == 0) {
            accessCode = model.accessCode;
            if (!TextUtils.isEmpty(accessCode)) {
                bangResultBean = AccountApi.networkAuth(context, appId, sdkVersion, accessCode, true, network);
                // Scheduled before the callback fires, but the confirm call runs on the shared
                // pool, so its outcome never changes what the callback receives.
                scheduleConfirm(context, appId, sdkVersion, bangResultBean);// 异步确认兜底结果
            }
        }
        // Success needs all three: a bean, result 0 and a non-empty accessToken. A result of 0
        // without a token still ends in onFailure.
        if (bangResultBean != null && bangResultBean.result == 0 && !TextUtils.isEmpty(bangResultBean.accessToken)) {
            if (callback != null) {
                callback.onSuccess(bangResultBean);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    // ═══════════════════════════════════════════════════════════
    // 预请求核心发送方法
    // ═══════════════════════════════════════════════════════════

    /**
     * 向运营商发送预请求获取 accessCode
     *
     * @param context       应用上下文
     * @param appId         应用 ID
     * @param sdkVersion    SDK 版本号
     * @param appSecret     应用密钥
     * @param useProxy      请求备用地址前是否通过 HIPRI 绑定路由(仅 API 21 以下)
     * @param network       已绑定的蜂窝网络(可为 null)
     * @return PreGetMobileResModel 包含 accessCode、运营商类型等信息
     */
    private PreGetMobileResModel preGetAuthCode(Context context, String appId, String sdkVersion, String appSecret, boolean useProxy,
                                               Network network) {
        // Any exception is printed and turns into the null return at the end, which
        // handlePreResult reports as -8102 or as a bare failure.
        try {
            // 生成请求追踪 ID: sdkVersion 与时间戳拼接后的摘要
            String traceId = sdkVersion + System.currentTimeMillis();
            // The same digest is reused for the backup-URL requests, so one attempt carries one
            // trace ID across all of them.
            traceId = CryptoUtil.digest(traceId);

            PreGetMobileResModel model = AccountApi.preGetMobile(context, appId, sdkVersion, traceId, appSecret, useProxy, network);
            // Three outcomes: 0 returns the model, 30002 moves on to the server-supplied backup
            // URLs, and anything else is returned as-is for the caller to report. A 30002 with no
            // URLs falls through to null.
            if (model.result == 0) {
                // 预请求成功，直接返回包含 accessCode 的结果
                return model;
            } else if (model.result == 30002) {
                // 尝试使用备用 URL 重试
                List<String> urlList = model.urls;
                if (urlList != null && !urlList.isEmpty()) {
                    return preGetFromUrls(context, appId, sdkVersion, urlList, traceId, useProxy, network);
                }
            } else {
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param context 上下文
     * @param list    接口列表
     */
    private PreGetMobileResModel preGetFromUrls(Context context, String appId, String sdkVersion, List<String> list, String traceId, boolean useProxy, Network network) {
        // Returns the first request that completes without an exception, whatever its result code.
        // A URL is skipped only when routing or the request throws, and null comes back when every
        // one does.
        for (int i = 0; i < list.size(); i++) {
            try {
                String url = list.get(i);
                // useProxy is true only on the routed path below API 21; there, before each backup
                // request, the host of that URL is routed to HIPRI when it is connected.
                if (!TextUtils.isEmpty(list.get(i)) && context != null && useProxy) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo.State mobile;
                        mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
                        // 检测 HIPRI 移动网络是否已连接
                        if (mobile.compareTo(NetworkInfo.State.CONNECTED) == 0) {
                            // 将该地址所在主机的路由指向 HIPRI 移动网络
                            connMgr.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, NetworkRouter.hostToIp(NetworkRouter.extractHost(url)));
                        }
                    }
                }
                return AccountApi.preGetMobileByUrl(context, appId, sdkVersion, list.get(i), traceId, network);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 异步确认兜底登录结果
     *
     * @param context       应用上下文
     * @param appId         应用 ID
     * @param sdkVersion    SDK 版本号
     * @param bangResultBean 兜底登录响应结果
     */
    private void scheduleConfirm(final Context context, final String appId, final String sdkVersion, final AuthResultBean bangResultBean) {
        // Only a successful exchange that returned a non-empty confirmCode schedules a
        // ConfirmCodeTask on the static pool from BaseExecutor, and nothing waits for it.
        if (bangResultBean != null && bangResultBean.result == 0) {
            String confirmCode = bangResultBean.confirmCode;// 获取应答码
            if (!TextUtils.isEmpty(confirmCode)) {
                ConfirmCodeTask confirmCodeTask = new ConfirmCodeTask(this, context, appId, sdkVersion, confirmCode);
                executor.execute(confirmCodeTask);
            }
        }
    }

    /**
     * Static bridge that lets NetworkAuthCallback run the private preGetAuthCode on this instance
     * once a route exists; z is passed through as useProxy.
     */
    public static PreGetMobileResModel requestPreGetMobile(AuthClient authClient, Context context, String appId, String sdkVersion, String appSecret, boolean z, Network network) {
        return authClient.preGetAuthCode(context, appId, sdkVersion, appSecret, z, network);
    }

    /**
     * Plain pass-through to AccountApi with no argument checks, unlike the verify methods that
     * follow.
     */
    public static String fetchRawToken(Context context, String appId, String sdkVersion, String appSecret, String fallback) {
        return AccountApi.getQrCodeLoginUrl(context, appId, sdkVersion, appSecret, fallback);
    }

    /**
     * The verify methods share one shape. A blank required argument yields a fresh result with
     * -7998 and a fixed message, and no request is made. Otherwise the AccountApi result replaces
     * the blank object.
     */
    public static AuthResult verifyByCode(Context context, String appId, String sdkVersion, String appSecret, String code) {
        AuthResult newResult = new AuthResult();
        if (!TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(code)) {
            newResult = AccountApi.sdkAccountLogin(context, appId, sdkVersion, appSecret, code);
        } else {
            newResult.result = -7998;
            newResult.msg = "账号或验证码不能为空";
        }
        return newResult;
    }

    /**
     * Both appSecret and code must be non-empty.
     */
    public static WeChatVerifyResult verifyWeChat(Context context, String appId, String sdkVersion, String appSecret, String code) {
        WeChatVerifyResult weixinVerifyResult = new WeChatVerifyResult();
        if (!TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(code)) {
            weixinVerifyResult = AccountApi.weChatCodeVerify(context, appId, sdkVersion, appSecret, code);
        } else {
            weixinVerifyResult.result = -7998;
            weixinVerifyResult.msg = "参数不能为空";
        }
        return weixinVerifyResult;
    }

    /**
     * Gives NetworkAuthCallback the live report object; it is the one startAuth created for the
     * current attempt.
     */
    public static UploadMessage getUploadMessage(AuthClient authClient) {
        return authClient.uploadMessage;
    }

    /**
     * Only appSecret is checked, since no code is taken.
     */
    public static QQVerifyResult verifyQQ(Context context, String appId, String sdkVersion, String appSecret) {
        QQVerifyResult qQVerifyResult = new QQVerifyResult();
        if (TextUtils.isEmpty(appSecret)) {
            qQVerifyResult.result = -7998;
            qQVerifyResult.msg = "参数不能为空";
        } else {
            qQVerifyResult = AccountApi.qqTokenVerify(context, appId, sdkVersion, appSecret);
        }
        return qQVerifyResult;
    }

    /**
     * Lets NetworkAuthCallback hand a routed pre-request result to the private handlePreResult,
     * together with the Network that was used.
     */
    public static void notifyPreResult(AuthClient authClient, Context context, String appId, String sdkVersion, PreGetMobileResModel preGetMobileResModel, Network network, PreCodeListener preCodeListener, GatewayAuthCallback gatewayAuthCallback) {
        authClient.handlePreResult(context, appId, sdkVersion, preGetMobileResModel, network, preCodeListener, gatewayAuthCallback);
    }

    public static WeiboVerifyResult verifyWeibo(Context context, String appId, String sdkVersion, String appSecret) {
        WeiboVerifyResult weiboVerifyResult = new WeiboVerifyResult();
        if (TextUtils.isEmpty(appSecret)) {
            weiboVerifyResult.result = -7998;
            weiboVerifyResult.msg = "参数不能为空";
        } else {
            weiboVerifyResult = AccountApi.weiboTokenVerify(context, appId, sdkVersion, appSecret);
        }
        return weiboVerifyResult;
    }

    /**
     * Only appSecret is checked, though the failure message names accessToken.
     */
    public static QueryUserInfoResult queryUserInfo(Context context, String appId, String sdkVersion, String appSecret) {
        QueryUserInfoResult queryUserInfoResult = new QueryUserInfoResult();
        if (TextUtils.isEmpty(appSecret)) {
            queryUserInfoResult.result = -7998;
            queryUserInfoResult.msg = "accessToken不能为空";
        } else {
            queryUserInfoResult = AccountApi.getUserInfo(context, appId, sdkVersion, appSecret);
        }
        return queryUserInfoResult;
    }

    public static AuthResult verifyByPassword(Context context, String appId, String sdkVersion, String appSecret, String password) {
        AuthResult newResult = new AuthResult();
        if (!TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(password)) {
            newResult = AccountApi.logon(context, appId, sdkVersion, appSecret, password);
        } else {
            newResult.result = -7998;
            newResult.msg = "账号或密码不能为空";
        }
        return newResult;
    }

    /**
     * openId is not checked and is forwarded even when empty.
     */
    public static WeChatVerifyResult verifyWeChatExtended(Context context, String appId, String sdkVersion, String appSecret, String code, String openId) {
        WeChatVerifyResult weixinVerifyResult = new WeChatVerifyResult();
        if (!TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(code)) {
            weixinVerifyResult = AccountApi.weChatTokenVerify(context, appId, sdkVersion, appSecret, code, openId);
        } else {
            weixinVerifyResult.result = -7998;
            weixinVerifyResult.msg = "参数不能为空";
        }
        return weixinVerifyResult;
    }
}
