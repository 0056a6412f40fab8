/*
 * Groups the email push entries for one device: a device serial, a list of SigninEmailPushItem and
 * a platform user id, all serializable.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;
import java.util.List;

public class SigninEmailPushItems implements Serializable {
    public String DevSn;
    /**
     * May be null when unset; each entry carries its own send type and receiver.
     */
    public List<SigninEmailPushItem> EmailPushItems;
    public String PlatformUserId;

    public String getDevSn() {
        return DevSn;
    }

    public void setDevSn(String devSn) {
        DevSn = devSn;
    }

    public List<SigninEmailPushItem> getEmailPushItems() {
        return EmailPushItems;
    }

    public void setEmailPushItems(List<SigninEmailPushItem> emailPushItems) {
        EmailPushItems = emailPushItems;
    }

    public String getPlatformUserId() {
        return PlatformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        PlatformUserId = platformUserId;
    }
}
