/*
 * One-shot scan receiver: on its first broadcast it unregisters the activity's stored scan
 * receiver, then opens the Wi-Fi list screen for a result with the scanned access points.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity;
import com.seldeno.homeca.common.wlan.WifiListActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WifiListScanReceiver extends BroadcastReceiver {

    public final NewWifiConfigActivity activity;
    public final int requestCode;

    public WifiListScanReceiver(NewWifiConfigActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first and clearing the stored reference keeps the list screen from opening
        // twice on repeated broadcasts.
        activity.unregisterReceiver(NewWifiConfigActivity.getScanReceiver(activity));
        NewWifiConfigActivity.setScanReceiver(activity, null);

        List<Map<String, Object>> wifiApList = activity.wifiManager.getWifiApList();
        Intent intent1 = new Intent(activity, WifiListActivity.class);
        // The cast requires the returned list, and every value in its maps, to be Serializable;
        // otherwise it throws or the extra fails to marshal.
        intent1.putExtra("list", (Serializable) wifiApList);
        // requestCode comes back in the activity's onActivityResult.
        activity.startActivityForResult(intent1, requestCode);
    }
}
