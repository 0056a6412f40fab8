/*
 * Pairs a device serial number with the list of user records for that device; the list is stored
 * and returned as the same object, without copying.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到用户列表项
 * */
public class SigninUsers implements Serializable {
    public String DevSn;
    public List<SigninUser> UserInfo;

    public String getDevSn() {
        return DevSn;
    }

    public List<SigninUser> getUserInfo() {
        return UserInfo;
    }

    public void setDevSn(String devSn) {
        DevSn = devSn;
    }

    public void setUserInfo(List<SigninUser> userInfo) {
        UserInfo = userInfo;
    }
}
