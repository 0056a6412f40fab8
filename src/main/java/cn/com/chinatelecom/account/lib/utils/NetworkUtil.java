/*
 * Classifies the active network through ConnectivityManager; any connected type other than Wi-Fi,
 * Ethernet for instance, is reported as "MOBILE".
 */
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether a network is up, and which kind. */
public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Example: a connected Wi-Fi network answers "WIFI"; a connected cellular or Ethernet one
        // answers "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing service or failed lookup reads as no network, so isNetworkAvailable
            // answers false and getNetworkType answers "NONE".
            return null;
        }
    }
}
