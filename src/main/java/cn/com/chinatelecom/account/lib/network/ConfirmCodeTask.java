/*
 * Sends a confirm code to the account service through AccountApi.bindUserDeviceInfo.
 * AuthClient.scheduleConfirm creates one after a successful token exchange and runs it on the
 * shared pool.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;

import cn.com.chinatelecom.account.lib.api.AccountApi;

public class ConfirmCodeTask implements Runnable {
    public final String appId;
    public final String sdkVersion;
    public final Context context;
    public final String confirmCode;
    public final AuthClient outer;

    public ConfirmCodeTask(AuthClient authClient, Context context, String appId, String sdkVersion, String confirmCode) {
        this.outer = authClient;
        this.context = context;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.confirmCode = confirmCode;
    }

    @Override
    public void run() {
        AccountApi.bindUserDeviceInfo(this.context, this.appId, this.sdkVersion, this.confirmCode);
    }
}
