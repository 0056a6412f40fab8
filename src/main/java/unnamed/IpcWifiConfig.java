/*
 * Starts Wi-Fi setup of a camera through ISmartConfig.ConfigIPCWifi. The call is made only when
 * the password and SSID are non-null and non-empty and the uid is non-null; the uid may be empty.
 * The constructor ignores its context.
 */
package unnamed;

import android.content.Context;

import com.company.SmartConfig.ISmartConfig;

public class IpcWifiConfig {

    public IpcWifiConfig(Context context) {
    }

    public void configIPCWifi(String wifiPwd, String SSID, String uid) {
        if (wifiPwd != null && SSID != null && uid != null && !wifiPwd.equals("") && !SSID.equals("")) {
            ISmartConfig.ConfigIPCWifi(wifiPwd, SSID, uid, 5);
        }
    }
}
