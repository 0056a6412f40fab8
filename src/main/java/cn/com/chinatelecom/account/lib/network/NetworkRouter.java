/*
 * Obtains a path over mobile data for one request and reports the outcome to a RouteCallback. From
 * API 21 it asks ConnectivityManager for a cellular network with internet capability and waits for
 * RouteNetworkCallback. Below that, RouteTask on the shared pool enables HIPRI and routes the
 * target host to it. In both cases a TimeoutTask is posted 2 s later on the main looper to fail
 * the attempt if no route has been marked ready. The static accessors give those helper classes
 * access to the router's fields.
 */
package cn.com.chinatelecom.account.lib.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkRouter extends BaseExecutor {
    /**
     * Main-looper handler used here only to post the timeout.
     */
    public Handler mainHandler2;
    /**
     * Milliseconds from the start of routing to the result; it stays 0 until a result is recorded.
     */
    public long routeLatency;
    public ConnectivityManager connectivityManager;
    public RouteCallback callback;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set once a route is granted; TimeoutTask reads it to decide whether to fail the attempt.
     */
    public boolean routeReady;
    /**
     * 用于同步回调的分发与 NetworkCallback 的释放
     */
    public Object lock = new Object();

    public NetworkRouter() {
        this.routeReady = false;
        this.mainHandler2 = new Handler(Looper.getMainLooper());
        this.connectivityManager = null;
        this.networkCallback = null;
        this.routeLatency = 0L;
    }

    public static String extractHost(String url) {
        int pos = url.indexOf("://");
        if (pos > 0) {
            url = url.substring(pos + 3);
        }
        pos = url.indexOf(':');
        if (pos >= 0) {
            url = url.substring(0, pos);
        }
        pos = url.indexOf('/');
        if (pos >= 0) {
            url = url.substring(0, pos);
        }
        pos = url.indexOf('?');
        if (pos >= 0) {
            url = url.substring(0, pos);
        }
        return url;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void releaseNetworkCallback() {
        try {
            // Unregisters under the lock that RouteNetworkCallback also holds and clears
            // connectivityManager, so onAvailable will not unregister again. Exceptions are
            // printed and ignored.
            if (this.connectivityManager != null && this.networkCallback != null) {
                synchronized (lock) {
                    this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
                    this.connectivityManager = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行上网请求
     *
     * @param context       应用上下文
     * @param url           访问的接口地址
     * @param networkRouter 路由回调，用于接收蜂窝网络绑定结果
     */
    public void attemptGateway(Context context, String url, RouteCallback networkRouter) {
        this.callback = networkRouter;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // If building or sending the request throws, failure is reported at once and the
                // callback is cleared, so the timeout posted below finds nothing to report.
                requestNetworkRoute(context);
            } catch (Throwable th) {
                th.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFailure();
                    this.callback = null;
                }
            }
        } else {
            // Legacy routing sleeps while it waits for HIPRI, so it runs on the shared pool
            // instead of the caller's thread.
            RouteTask routeTask = new RouteTask(this, context, url);
            executor.execute(routeTask);
        }
        // Posted on every path, including after an immediate failure.
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        if (this.mainHandler2 == null) {
            return;
        }
        TimeoutTask timeoutTask = new TimeoutTask(this);
        this.mainHandler2.postDelayed(timeoutTask, 2000);
    }

    @TargetApi(value = 21)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void requestNetworkRoute(final Context context) throws Throwable {
        // Latency is measured from here; RouteNetworkCallback subtracts startTime when a network
        // becomes available.
        this.routeLatency = 0L;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final long startTime = System.currentTimeMillis();
        // 申请具备 INTERNET 能力的蜂窝网络
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        final NetworkRequest request = builder.build();
        this.networkCallback = new RouteNetworkCallback(this, startTime);
        // Kept in networkCallback so TimeoutTask can unregister it through releaseNetworkCallback
        // if no network arrives.
        this.connectivityManager.requestNetwork(request, this.networkCallback);
    }

    private void routeLegacy(final Context context, final String url) throws Throwable {
        this.routeLatency = 0L;
        final long startTime = System.currentTimeMillis();
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // HIPRI 未连接时先开启，并最多等待 4 次 500ms
        final NetworkInfo.State mobile = this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState();
        if (mobile.compareTo(NetworkInfo.State.CONNECTED) != 0) {
            this.connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
            int timeout = 0;
            try {
                // Stops as soon as HIPRI reports CONNECTED or after four sleeps of about 2 s in
                // total. Routing is attempted afterwards whether or not it connected.
                while (timeout < 4 && this.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                    Thread.sleep(500L);
                    timeout++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // requestRouteToHost takes the IPv4 address as an int from hostToIp; a host that cannot be
        // resolved gives -1.
        int host = hostToIp(extractHost(url));
        boolean result = this.connectivityManager.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, host);
        // routeReady and the latency are set before the callback runs, so onNetworkReady can read
        // the latency. The callback is then cleared so it is used once. The null Network marks
        // this legacy path.
        if (this.callback != null) {
            if (result) {
                long currentTimeMillis2 = System.currentTimeMillis();
                this.routeReady = true;
                this.routeLatency = currentTimeMillis2 - startTime;
                this.callback.onNetworkReady(null);
            } else {
                long currentTimeMillis3 = System.currentTimeMillis();
                this.routeReady = false;
                this.routeLatency = currentTimeMillis3 - startTime;
                this.callback.onFailure();
            }
            this.callback = null;
        }
    }

    public static int hostToIp(String host) {
        InetAddress inetAddr;
        try {
            inetAddr = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return -1;
        }
        byte[] addrBytes = inetAddr.getAddress();
        // Packs the address with its first byte in the lowest bits, so bytes 1, 2, 3, 4 become
        // 0x04030201.
        int addr = (addrBytes[3] & 255) << 24 | (addrBytes[2] & 255) << 16 | (addrBytes[1] & 255) << 8 | (addrBytes[0] & 255);
        return addr;
    }

    public static ConnectivityManager setConnectivityManager(NetworkRouter networkRouter, ConnectivityManager connectivityManager) {
        networkRouter.connectivityManager = connectivityManager;
        return connectivityManager;
    }

    public static boolean isRouteReady(NetworkRouter networkRouter) {
        return networkRouter.routeReady;
    }

    public static void releaseNetworkSafely(NetworkRouter networkRouter) {
        networkRouter.releaseNetworkCallback();
    }

    public static Object getLock(NetworkRouter networkRouter) {
        return networkRouter.lock;
    }

    public static ConnectivityManager getConnectivityManager(NetworkRouter networkRouter) {
        return networkRouter.connectivityManager;
    }

    public static RouteCallback setCallback(NetworkRouter networkRouter, RouteCallback routeCallback) {
        networkRouter.callback = routeCallback;
        return routeCallback;
    }

    public static RouteCallback getCallback(NetworkRouter networkRouter) {
        return networkRouter.callback;
    }

    public static void routeViaHipri(NetworkRouter networkRouter, Context context, String url) throws Throwable {
        networkRouter.routeLegacy(context, url);
    }

    public static boolean setRouteReady(NetworkRouter networkRouter, boolean routeReady) {
        networkRouter.routeReady = routeReady;
        return routeReady;
    }
}
