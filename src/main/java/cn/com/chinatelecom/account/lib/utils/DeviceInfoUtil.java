/*
 * Collects app and device facts for the sign-in service, from the app key in the app's resources
 * to IDs, SIM operator, user agent, versions and local IPv4 address, and derives a per-device key
 * from package name and Android ID. Several getters answer an empty string in place of null or an
 * exception, so callers can put the result into request fields without checks.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtil;

/** What the SDK tells the sign-in service about the app and the device. */
public class DeviceInfoUtil {

    /** The app's id at the sign-in service: its string resource E189CN_APPKEY. */
    public static String getE189cnAppKey(Context context) {
        // getIdentifier answers 0 when the app defines no such string, so a missing resource
        // yields null instead of a Resources.NotFoundException.
        int id = context.getResources().getIdentifier("E189CN_APPKEY", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; mapping it to an empty string keeps getCipherKeyOld and the
        // request fields non-null.
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        try {
            // Reading the IMEI needs the phone-state permission; the catch turns its
            // SecurityException, or a missing telephony service, into an empty string.
            String imei = telephony(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** The operator of the SIM (MCC+MNC), empty without one. */
    public static String getOperatorType(Context context) {
        String operator = telephony(context).getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    public static String getUserAgentInstance(Context context) {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + context.getPackageName();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppSelfVersion(Context context) {
        try {
            // versionName can itself be null; a package-lookup failure becomes an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The key that keeps the signed-in user's brief on this device. */
    public static String getCipherKeyOld(Context context) {
        // Depends on the package name and the Android ID, so data kept under it can no longer be
        // read once the Android ID changes; an empty ID still gives the MD5 of the package name
        // alone.
        return CryptoUtil.digest(context.getPackageName() + getDeviceId(context));
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLocalIpAddr() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Only a 4-byte address is IPv4, so IPv6 addresses are skipped; interfaces are
                    // visited in the order the system lists them and the first match wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface has a non-loopback IPv4 address or the enumeration fails.
        return "";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
