/*
 * Resumes a routed AuthClient attempt once NetworkRouter reports back. It first stamps the route
 * latency into the shared upload report. It then either runs the pre-request and the normal result
 * handling or reports a routing failure.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;
import android.net.Network;
import android.os.Build;

import cn.com.chinatelecom.account.lib.auth.PreCodeListener;
import cn.com.chinatelecom.account.lib.model.PreGetMobileResModel;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

public class NetworkAuthCallback implements RouteCallback {
    public final NetworkRouter router;
    public final PreCodeListener listener;
    public final GatewayAuthCallback callback;
    public final String appId;
    public final String sdkVersion;
    public final Context context;
    public final String appSecret;
    public final AuthClient outer;

    public NetworkAuthCallback(AuthClient authClient, NetworkRouter networkRouter, Context context, String appId, String sdkVersion, String appSecret, PreCodeListener preCodeListener, GatewayAuthCallback gatewayAuthCallback) {
        this.outer = authClient;
        this.router = networkRouter;
        this.context = context;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.appSecret = appSecret;
        this.listener = preCodeListener;
        this.callback = gatewayAuthCallback;
    }

    @Override
    public void onNetworkReady(Network myNetwork) {
        // Latency is recorded on both paths; after an API 21 timeout it is still 0, because only
        // onAvailable sets it there.
        if (AuthClient.getUploadMessage(outer) != null && this.router != null) {
            AuthClient.getUploadMessage(outer).time = Long.toString(this.router.routeLatency);
        }
        // From API 21 the request is bound to the granted Network, so no host routing is needed.
        // Below that, myNetwork is null, and useProxy true makes backup-URL requests route their
        // hosts through HIPRI first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PreGetMobileResModel requestPreGetMobile = AuthClient.requestPreGetMobile(outer, this.context, this.appId, this.sdkVersion, this.appSecret, false, myNetwork);
            AuthClient.notifyPreResult(outer, this.context, this.appId, this.sdkVersion, requestPreGetMobile, myNetwork, this.listener, this.callback);
        } else {
            PreGetMobileResModel requestPreGetMobile2 = AuthClient.requestPreGetMobile(outer, this.context, this.appId, this.sdkVersion, this.appSecret, true, myNetwork);
            AuthClient.notifyPreResult(outer, this.context, this.appId, this.sdkVersion, requestPreGetMobile2, myNetwork, this.listener, this.callback);
        }
    }

    @Override
    public void onFailure() {
        if (AuthClient.getUploadMessage(outer) != null && this.router != null) {
            AuthClient.getUploadMessage(outer).time = Long.toString(this.router.routeLatency);
        }
        // A routing failure reaches a listener as -8101; a callback gets the report first and then
        // a bare failure.
        if (this.listener != null) {
            this.listener.onFail(-8101, StateCodeDescription.getCodeDescription(-8101));
        }
        if (this.callback != null) {
            this.callback.onUploadMessage(AuthClient.getUploadMessage(outer));
            this.callback.onFailure();
        }
    }
}
