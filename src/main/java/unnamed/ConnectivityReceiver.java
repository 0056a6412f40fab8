/*
 * A broadcast receiver that re-reads connectivity on each broadcast and stores it in the shared
 * monitor's connected flag. It calls the monitor's listener only when the value has changed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectivityMonitor monitor;

    public ConnectivityReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(@NonNull Context context, Intent intent) {
        // The old value is kept before it is overwritten so that a change can be detected.
        boolean wasConnected = this.monitor.connected;
        this.monitor.connected = this.monitor.isConnected(context);
        // A repeated broadcast with no change, for example true before and true after, makes no
        // listener call.
        if (wasConnected != this.monitor.connected) {
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("ConnectivityMonitor", 3)) {
                new StringBuilder().append("connectivity changed, isConnected: ").append(this.monitor.connected).toString();
            }
            this.monitor.listener.onConnectivityChanged(this.monitor.connected);
        }
    }
}
