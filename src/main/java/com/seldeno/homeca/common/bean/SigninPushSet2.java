/*
 * Holds one push time together with the list of per-user push settings it groups, as a plain data
 * holder with field accessors and no other logic.
 */
package com.seldeno.homeca.common.bean;

import java.util.List;

/**
 * 签到推送设置项列表实体类.
 * */
public class SigninPushSet2 {
    public String PushTime;
    public List<SigninPushUser> PushSettings;

    public List<SigninPushUser> getPushSettings() {
        return PushSettings;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setPushSettings(List<SigninPushUser> pushSettings) {
        PushSettings = pushSettings;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }
}
