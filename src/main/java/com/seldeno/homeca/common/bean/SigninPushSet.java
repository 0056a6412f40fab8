/*
 * Pairs one push time string with a single SigninPushUser settings object.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class SigninPushSet implements Serializable {
    public String PushTime;
    /**
     * Holds exactly one SigninPushUser despite the plural name, not a list.
     */
    public SigninPushUser PushSettings;

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public SigninPushUser getPushSettings() {
        return PushSettings;
    }

    public void setPushSettings(SigninPushUser pushSettings) {
        PushSettings = pushSettings;
    }
}
