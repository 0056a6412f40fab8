/*
 * Holds one push time string together with the list of SigninPushUser entries it applies to.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.util.List;

public class SigninPushItem implements Serializable {
    public String PushTime;
    public List<SigninPushUser> PushUsers;

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public List<SigninPushUser> getPushUsers() {
        return PushUsers;
    }

    public void setPushUsers(List<SigninPushUser> pushUsers) {
        PushUsers = pushUsers;
    }
}
