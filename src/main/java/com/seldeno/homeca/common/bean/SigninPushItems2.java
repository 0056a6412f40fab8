/*
 * Flat form of a device's push schedule: one device serial, a single push time, a platform user id
 * and the users for that time, with no nested items.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.util.List;

public class SigninPushItems2 implements Serializable {
    public String DevSn;
    public String PushTime;
    public String PlatformUserId;
    /**
     * All users in this list share the single PushTime above, unlike SigninPushItems, where each
     * item has its own time.
     */
    public List<SigninPushUser> PushUsers;

    public String getDevSn() {
        return DevSn;
    }

    public void setDevSn(String devSn) {
        DevSn = devSn;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public String getPlatformUserId() {
        return PlatformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        PlatformUserId = platformUserId;
    }

    public List<SigninPushUser> getPushUsers() {
        return PushUsers;
    }

    public void setPushUsers(List<SigninPushUser> pushUsers) {
        PushUsers = pushUsers;
    }
}
