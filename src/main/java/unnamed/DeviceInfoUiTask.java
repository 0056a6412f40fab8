/*
 * Runnable that carries the wifi-config activity and a ConfigResult, and applies that config
 * through the activity's static helper whenever it runs.
 */
package unnamed;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class DeviceInfoUiTask implements Runnable {
    public final NewWifiConfigActivity_ activity;
    public final ConfigResult configResult;

    public DeviceInfoUiTask(NewWifiConfigActivity_ activity, ConfigResult configResult) {
        this.activity = activity;
        this.configResult = configResult;
    }

    @Override
    public void run() {
        NewWifiConfigActivity_.applyDeviceConfig(activity, configResult);
    }
}
