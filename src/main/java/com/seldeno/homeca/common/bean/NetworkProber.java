/*
 * Reports whether the active network is a connected Wi-Fi one. No active network, one still
 * connecting, or mobile data all give false.
 */
package com.seldeno.homeca.common.bean;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which network the phone is on.
 */
public class NetworkProber {
	public static boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
