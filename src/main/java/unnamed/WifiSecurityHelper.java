package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;

/**
 * The security of a saved Wi-Fi network: "PSK", "EAP", "WEP" or "OPEN".
 */
public class WifiSecurityHelper {
    public static String getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
            return "PSK";
        }
        if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
            return "EAP";
        }
        return config.wepKeys[0] != null ? "WEP" : "OPEN";
    }
}
