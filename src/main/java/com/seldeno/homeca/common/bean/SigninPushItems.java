/*
 * Groups push schedules for one device: a device serial, a platform user id and a list of
 * SigninPushItem, each with its own time and users.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.util.List;

public class SigninPushItems implements Serializable {
    public String DevSn;
    /**
     * Each element carries its own PushTime, so one device can hold several times at once.
     */
    public List<SigninPushItem> PushItems;
    public String PlatformUserId;

    public String getDevSn() {
        return DevSn;
    }

    public void setDevSn(String devSn) {
        DevSn = devSn;
    }

    public List<SigninPushItem> getPushItems() {
        return PushItems;
    }

    public void setPushItems(List<SigninPushItem> pushItems) {
        PushItems = pushItems;
    }

    public String getPlatformUserId() {
        return PlatformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        PlatformUserId = platformUserId;
    }
}
