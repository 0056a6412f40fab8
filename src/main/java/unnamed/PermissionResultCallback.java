package unnamed;

import com.seldeno.homeca.common.ui.NewWifiSetActivity;

/**
 * With the location permission the current Wi-Fi network can be read.
 */
public class PermissionResultCallback implements PermissionHelper.PermissionCallback {
    public final NewWifiSetActivity activity;

    public PermissionResultCallback(NewWifiSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void granted() {
        activity.loadCurrentWifi();
    }

    /**
     * Refusal does nothing; the current Wi-Fi is simply not loaded.
     */
    @Override
    public void refused() {
    }
}
