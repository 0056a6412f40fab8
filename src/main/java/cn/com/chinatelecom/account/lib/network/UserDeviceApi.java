package cn.com.chinatelecom.account.lib.network;

import android.content.Context;

import cn.com.chinatelecom.account.lib.api.AccountApi;
import cn.com.chinatelecom.account.lib.model.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.model.UserDeviceInfoResModel;

/**
 * Static wrappers that pass every argument unchanged to AccountApi; nothing is checked or cached
 * here.
 */
public class UserDeviceApi extends BaseExecutor {

    /**
     * 检测本机登录开关的状态
     *
     * @param context     上下文
     * @param appId       AppId
     * @param appSecret   AppSecret
     * @param accessToken 登录标识
     */
    public static SwitchStatusResModel querySwitchStatus(Context context, String appId, String appSecret, String accessToken) {

        return AccountApi.querySwitchStatus(context, appId, appSecret, accessToken);

    }

    /**
     * 查询本机登录用户登录过的所有设备Id、设备名
     *
     * @param context     上下文
     * @param appId       AppId
     * @param appSecret   AppSecret
     * @param accessToken 登录标识
     */
    public static UserDeviceInfoResModel getAllUserDeviceInfo(Context context, String appId, String appSecret, String accessToken) {
        return AccountApi.getAllUserDeviceInfo(context, appId, appSecret, accessToken);
    }

    /**
     * 删除本机登录用户登录过的所有设备Id、设备名
     *
     * @param context     上下文
     * @param appId       AppId
     * @param appSecret   AppSecret
     * @param accessToken 登录标识
     */
    public static UserDeviceInfoResModel deleteAllUserDeviceInfo(Context context, String appId, String appSecret, String accessToken) {
        // The public name says deleteAll but it calls delAllUserDeviceInfo; both names refer to
        // the same operation.
        return AccountApi.delAllUserDeviceInfo(context, appId, appSecret, accessToken);
    }


    /**
     * 设置本机登录开关
     *
     * @param context     上下文
     * @param appId       AppId
     * @param appSecret   AppSecret
     * @param accessToken 登录标识
     * @param switchVal   开关值
     */
    public static SwitchStatusResModel setUserSwitchStatus(Context context, String appId, String appSecret, String accessToken, String switchVal) {
        // switchVal is passed through as a string, so its allowed values are whatever AccountApi
        // accepts.
        return AccountApi.setUserSwitchStatus(context, appId, appSecret, accessToken, switchVal);
    }

    /**
     * 根据设备Id删除对应设备Id、设备名
     *
     * @param context     上下文
     * @param appId       AppId
     * @param appSecret   AppSecret
     * @param accessToken 登录标识
     * @param deviceId    设备id
     */
    public static UserDeviceInfoResModel deleteUserDeviceInfo(Context context, String appId, String appSecret, String accessToken, String deviceId) {
        // deviceId is forwarded unchecked; a null or empty id reaches AccountApi as given.
        return AccountApi.delUserDeviceInfo(context, appId, appSecret, accessToken, deviceId);
    }

}
