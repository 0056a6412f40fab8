/*
 * Runs the pre-API-21 HIPRI routing of NetworkRouter on the shared pool. If that throws, it
 * reports failure to the router's pending callback and clears it.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;

public class RouteTask implements Runnable {
    public final NetworkRouter router;
    public final Context context;
    public final String url;

    public RouteTask(NetworkRouter networkRouter, Context context, String url) {
        this.router = networkRouter;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            NetworkRouter.routeViaHipri(this.router, this.context, this.url);
        } catch (Throwable th) {
            th.printStackTrace();
            if (NetworkRouter.getCallback(this.router) != null) {
                NetworkRouter.getCallback(this.router).onFailure();
                NetworkRouter.setCallback(this.router, null);
            }
        }
    }
}
