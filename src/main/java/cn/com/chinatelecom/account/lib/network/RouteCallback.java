package cn.com.chinatelecom.account.lib.network;

import android.net.Network;

/** Hears whether NetworkRouter got a cellular route. */
public interface RouteCallback {
    /**
     * The network to pass to HttpClient so that requests go over cellular.
     */
    void onNetworkReady(Network network);

    void onFailure();
}
