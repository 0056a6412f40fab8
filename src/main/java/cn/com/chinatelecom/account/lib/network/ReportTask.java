/*
 * Forwards its seven captured values unchanged to AccountApi.uploadResponseLog.
 * UserInfoHelper.uploadUserInfo builds one and runs it on the shared pool, so the upload happens
 * off the calling thread.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;

import cn.com.chinatelecom.account.lib.api.AccountApi;

import org.json.JSONObject;

public final class ReportTask implements Runnable {
    public final Context context;
    public final String userName;
    public final String userId;
    public final String openId;
    public final String accessToken;
    public final String sessionKey;
    public final JSONObject payload;

    public ReportTask(Context context, String userName, String userId, String openId,
                       String accessToken, String sessionKey, JSONObject payload) {
        this.context = context;
        this.userName = userName;
        this.userId = userId;
        this.openId = openId;
        this.accessToken = accessToken;
        this.sessionKey = sessionKey;
        this.payload = payload;
    }

    @Override
    public void run() {
        AccountApi.uploadResponseLog(this.context, this.userName, this.userId, this.openId, this.accessToken, this.sessionKey, this.payload);
    }
}
