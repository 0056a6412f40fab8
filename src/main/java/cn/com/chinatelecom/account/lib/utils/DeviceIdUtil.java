/*
 * Gathers device and network fields for login requests, mostly by delegating to DeviceInfoUtil and
 * NetworkUtil, and maps the network type to a one-character online code.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** The device and network fields that the login requests send. */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return DeviceInfoUtil.getDeviceId(context);
    }

    /** The device's make and model. */
    public static String getDeviceLevel(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    /** "1" online through Wi-Fi, "2" through the cellular network, "0" offline. */
    public static String getOnlineType(Context context) {
        String type = NetworkUtil.getNetworkType(context);
        // Example: NetworkUtil answers "MOBILE" on cellular, so this returns "2"; "NONE", and any
        // other text, falls through to "0".
        return "WIFI".equals(type) ? "1" : "MOBILE".equals(type) ? "2" : "0";
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as not ready, the same as an absent or locked SIM.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isCellularEnabled(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure, such as a null manager or no mobile NetworkInfo on the device, reads as
            // disabled instead of throwing.
            return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
