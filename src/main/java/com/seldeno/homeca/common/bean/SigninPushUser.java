/*
 * Describes one user's sign-in push setting: the push type and time, the user details and a
 * separate numeric user id, kept as public fields with matching accessors.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * 签到推送设置项实体类.
 * */
public class SigninPushUser implements Serializable{
    public SigninUser User;
    public int PushType;
    public String PushTime;
    public int UserId;

    public String getPushTime() {
        return PushTime;
    }

    public int getPushType() {
        return PushType;
    }

    public SigninUser getUser() {
        return User;
    }

    public int getUserId() {
        return UserId;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public void setPushType(int pushType) {
        PushType = pushType;
    }

    /**
     * Only the user object is replaced here; UserId is a separate field and is not updated from
     * it.
     */
    public void setUser(SigninUser user) {
        User = user;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
