/*
 * Plain holder for one device entry; every field starts null, except userId, which starts at 0.
 */
package cn.com.chinatelecom.account.lib.model;

/** One device of a user (UserDeviceInfoResModel.detail). */
public class UserDeviceInfo {
    public String brower;
    public String createTime;
    public String deviceId;
    public String imei;
    public String mobileBrand;
    public String mobileModel;
    public String operateSystem;
    public long userId;
    public String deviceSrc;
}
