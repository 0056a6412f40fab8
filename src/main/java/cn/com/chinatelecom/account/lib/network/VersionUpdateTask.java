/*
 * Runnable that calls AuthUrlProvider.loadCachedConfig, then records the stored versionCode as
 * lastVersionCode. It requests a fresh configuration for that version only when the device is
 * connected, then calls applyConfig whether or not a request was made.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;

import cn.com.chinatelecom.account.lib.utils.DefaultShared;
import unnamed.NetworkUtil;

public class VersionUpdateTask implements Runnable {
    public final Context context;
    public final String appId;
    public final String appSecret;

    public final AuthUrlProvider initializer;

    public VersionUpdateTask(AuthUrlProvider initializer, Context context, String appId, String appSecret) {
        this.initializer = initializer;
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    @Override
    public void run() {
        AuthUrlProvider.loadCachedConfig(context);
        // Defaults to "v0" when no version has been stored yet.
        String versionCode = DefaultShared.getString(context, "versionCode", "v0");
        DefaultShared.putString(context, "lastVersionCode", versionCode);
        if (NetworkUtil.isConnect(context)) {
            AuthUrlProvider.requestConfig(initializer, context, appId, appSecret, versionCode, "0");
        }
        AuthUrlProvider.applyConfig(initializer, context);
    }
}
