/*
 * Passes each broadcast intent it receives to onWifiStateChanged of the ChangeWifiActivity_ given
 * at construction; the context argument is not used.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.ChangeWifiActivity_;

/** Forwards received broadcasts to the activity. */
public class WifiChangeReceiver extends BroadcastReceiver {
    public final ChangeWifiActivity_ activity;

    public WifiChangeReceiver(ChangeWifiActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onWifiStateChanged(intent);
    }
}
