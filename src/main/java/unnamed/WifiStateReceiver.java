/*
 * Hands every broadcast it receives, unfiltered, to the activity's onWifiStateChanged with the
 * intent unchanged. Which broadcasts arrive depends on the filter used at registration.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

/** Forwards Wi-Fi state broadcasts to the activity. */
public class WifiStateReceiver extends BroadcastReceiver {
    public final NewWifiConfigActivity_ activity;

    public WifiStateReceiver(NewWifiConfigActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onWifiStateChanged(intent);
    }
}
