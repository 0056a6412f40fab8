/*
 * Receives the cellular network granted by the API 21 request in NetworkRouter. It records the
 * latency, marks the route ready, hands the Network to the router's pending callback and
 * unregisters itself.
 */
package cn.com.chinatelecom.account.lib.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class RouteNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkRouter router;
    public final long startTime;

    public RouteNetworkCallback(NetworkRouter networkRouter, long startTime) {
        this.router = networkRouter;
        this.startTime = startTime;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onAvailable(Network network) {
        long currentTimeMillis = System.currentTimeMillis();
        this.router.routeLatency = currentTimeMillis - this.startTime;
        NetworkRouter.setRouteReady(this.router, true);
        // routeReady is set before this lock so a later TimeoutTask returns early. Under the lock
        // shared with releaseNetworkCallback, the callback and the manager are each used and then
        // cleared.
        synchronized (NetworkRouter.getLock(this.router)) {
            if (NetworkRouter.getCallback(this.router) != null) {
                NetworkRouter.getCallback(this.router).onNetworkReady(network);
                NetworkRouter.setCallback(this.router, null);
            }
            if (NetworkRouter.getConnectivityManager(this.router) != null) {
                NetworkRouter.getConnectivityManager(this.router).unregisterNetworkCallback(this);
                NetworkRouter.setConnectivityManager(this.router, null);
            }
        }
    }
}
