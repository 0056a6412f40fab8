/*
 * Describes a client's push registration: account, app id, client type, a push flag, and channel
 * and user ids. Each public field has a getter and setter.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

/**
 * 
 *     <b>客户端发送的Client推送信息</b>
 *
 */
public class ClientPush implements Serializable {

    public String              Account;
    public String              AppId;
    /**
     * Every new instance starts with ClientType 2 until setClientType replaces it. IsPush is a
     * primitive boolean, so it starts false.
     */
    public int                 ClientType = 2;
    public boolean             IsPush;
    public String              PushChannelId;
    public String              PushUserId;

    public String getAccount() {
        return Account;
    }
    public String getAppId() {
        return AppId;
    }
    public int getClientType() {
        return ClientType;
    }
    public String getPushChannelId() {
        return PushChannelId;
    }
    public String getPushUserId() {
        return PushUserId;
    }
    /**
     * isPush and setPush read and write IsPush. The setter's parameter is named isPush but assigns
     * the field.
     */
    public boolean isPush() {
        return IsPush;
    }
    public void setAccount(String account) {
        Account = account;
    }
    public void setAppId(String appId) {
        AppId = appId;
    }
    public void setClientType(int clientType) {
        ClientType = clientType;
    }
    public void setPush(boolean isPush) {
        IsPush = isPush;
    }
    public void setPushChannelId(String pushChannelId) {
        PushChannelId = pushChannelId;
    }
    public void setPushUserId(String pushUserId) {
        PushUserId = pushUserId;
    }
   

}
