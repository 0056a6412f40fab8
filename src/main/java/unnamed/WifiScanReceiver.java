/*
 * Handles the broadcast that ends a Wi-Fi scan started by ChangeWifiActivity. It hides the
 * progress indicator and unregisters itself so it reacts to only one broadcast. It then appends
 * usable networks to the activity's list. Entries with an empty SSID or BSSID and ad-hoc entries
 * are dropped, then the adapter is told to redraw; a null or empty scan shows a failure toast
 * instead.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import com.seldeno.homeca.common.ui.ChangeWifiActivity;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;

public class WifiScanReceiver extends BroadcastReceiver {
    public final ChangeWifiActivity activity;

    public WifiScanReceiver(ChangeWifiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        this.activity.dismissProgress();

        // After unregistering and clearing the stored receiver, no further broadcasts reach this
        // instance, and a new scan needs a newly registered receiver.
        this.activity.unregisterReceiver(ChangeWifiActivity.getScanReceiver(this.activity));
        ChangeWifiActivity.setScanReceiver(this.activity, null);


        List<ScanResult> scanResults = this.activity.wifiHelper.getScanResults();

        if (scanResults == null || scanResults.isEmpty()) {
            this.activity.showToast(R.string.search_wifi_failure);
        } else {

            // Copies the existing list into a new ArrayList, so earlier entries are kept and new
            // results are appended to the copy, not the old instance.
            this.activity.scanResults = new ArrayList<ScanResult>(this.activity.scanResults);

            for (ScanResult scanResult : scanResults) {
                String ssid = scanResult.SSID;
                if (ssid == null || ssid.length() == 0) continue;
                String bssid = scanResult.BSSID;
                if (bssid == null || bssid.length() == 0) continue;

                // ad-hoc networks are skipped
                if (scanResult.capabilities.contains("[IBSS]")) {
                } else {
                    this.activity.scanResults.add(scanResult);
                }
            }
            // Called only after all results are added, so the list redraws once per scan.
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
