/*
 * Posted 2 s after routing starts. On API 21 or later, when no route is ready by then, it fails
 * the pending callback and unregisters the network request. Below API 21 it does nothing.
 */
package cn.com.chinatelecom.account.lib.network;

import android.os.Build;

public class TimeoutTask implements Runnable {
    public final NetworkRouter router;

    public TimeoutTask(NetworkRouter networkRouter) {
        this.router = networkRouter;
    }

    @Override
    public void run() {
        if (NetworkRouter.isRouteReady(this.router)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (NetworkRouter.getCallback(this.router) != null) {
                NetworkRouter.getCallback(this.router).onFailure();
                NetworkRouter.setCallback(this.router, null);
            }
            NetworkRouter.releaseNetworkSafely(this.router);
        }
    }
}
