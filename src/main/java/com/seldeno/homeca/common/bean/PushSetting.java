/*
 * Holds one push configuration: an on/off flag, a push user id, a channel id as a long and a
 * client type as an int, with final accessors over public fields.
 */
package com.seldeno.homeca.common.bean;

public class PushSetting {


    /**
     * Named getIsPush rather than isPush, so bean-style tools see a property called isPush.
     */
    public final boolean getIsPush() {
        return IsPush;
    }

    public final void setIsPush(boolean isPush) {
        this.IsPush = isPush;
    }

    public final String getPushUserId() {
        return PushUserId;
    }

    public final void setPushUserId(String pushUserId) {
        this.PushUserId = pushUserId;
    }

    public final long getPushChannelId() {
        return PushChannelId;
    }

    public final void setPushChannelId(long pushChannelId) {
        this.PushChannelId = pushChannelId;
    }

    public final int getClientType() {
        return ClientType;
    }

    public final void setClientType(int clientType) {
        this.ClientType = clientType;
    }

    public boolean IsPush;
    public String PushUserId;
    /**
     * A long so that channel ids wider than 32 bits fit; ClientType below is an int whose codes
     * are not defined here.
     */
    public long PushChannelId;
    public int ClientType;

    public PushSetting() {
    }
}
