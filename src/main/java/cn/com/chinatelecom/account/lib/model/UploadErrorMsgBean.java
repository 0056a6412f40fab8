/*
 * Builds an error report that combines a failing method name and error text with device and
 * environment details. The four-argument constructor gathers IMSI, IMEI, device id, user agent and
 * operator type through DeviceInfoUtil, and OS, brand and model from android.os.Build. It also
 * stamps a fixed SDK version, a fixed business type and the current time. The no-argument
 * constructor leaves every field null for callers to fill.
 */
package cn.com.chinatelecom.account.lib.model;

import android.content.Context;
import android.os.Build;

import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;

import unnamed.TextHelper;

public class UploadErrorMsgBean {
    /**
     * 当前正在执行的方法
     */
    public String fun;
    /**
     * 现在sdk版本号
     */
    public String sdkVersion;
    /**
     * 用户IMSI
     */
    public String imsi;
    /**
     * 业务类型
     */
    public String bussinessType;
    /**
     * 设备权标识号
     */
    public String deviceId;
    /**
     * 当前网络类型
     */
    public String networkType;
    /**
     * 用户客户端代理参数
     */
    public String userAgent;
    /**
     * 用户运营商类型
     */
    public String operatorType;
    /**
     * 设备os信息 Android:系统版本
     */
    public String osInfo;
    /**
     * 设备imei
     */
    public String imei;
    /**
     * 设备品牌:华为小米OPPO
     */
    public String mobileBrand;
    /**
     * 设备型号
     */
    public String mobileModel;
    /**
     * 终端类型
     */
    public String terminalInfo;
    /**
     * 当前时间毫秒数
     **/
    public String timeStamp;
    /**
     * 错误信息
     **/
    public String errorInfo;

    public UploadErrorMsgBean(){

    }

    /**
     * 错误信息
     */
    public UploadErrorMsgBean(Context mContext, String fun, String errorInfo, String netType) {
		this.fun = fun;
        this.errorInfo = errorInfo;
        // Hard-coded, so it must be edited by hand when the SDK version changes.
        sdkVersion = "v3.1.9";
        imsi = DeviceInfoUtil.getIMSI(mContext);
        deviceId = DeviceInfoUtil.getDeviceId(mContext);
        // Supplied by the caller rather than queried here, unlike the other device fields.
        networkType = netType;
        userAgent = DeviceInfoUtil.getUserAgentInstance(mContext);
        operatorType = DeviceInfoUtil.getOperatorType(mContext);
        // Produces the form "Android:" followed by the release, for example "Android:10".
        osInfo = TextHelper.newStringBuilder("Android:").append(Build.VERSION.RELEASE).toString();
        imei = DeviceInfoUtil.getIMEI(mContext);
        mobileBrand = Build.BRAND;
        mobileModel = Build.MODEL;
        // terminalInfo and mobileModel both hold Build.MODEL.
        terminalInfo = Build.MODEL;
        // Epoch milliseconds as a decimal string, for example "1700000000000".
        timeStamp = Long.toString(System.currentTimeMillis());
        // This constructor always sets the business type to the constant "1".
        bussinessType = "1";
    }
}
