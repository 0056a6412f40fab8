/*
 * Handles a tap on a scanned Wi-Fi network in ChangeWifiActivity, using the tapped position to
 * pick the ScanResult. If the tapped network is the one currently connected, matched by BSSID, it
 * is returned at once through returnConnectedResult. For any other network, the listener removes
 * each saved WifiManager configuration that wifiHelper matches to it for its security type, then
 * shows a dialog with request code 2.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.ui.ChangeWifiActivity;
import com.seldeno.homeca.common.ui.DialogWrapperFragment;

public class WifiItemClickListener implements AdapterView.OnItemClickListener {

    public final ChangeWifiActivity activity;

    public WifiItemClickListener(ChangeWifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // The position indexes scanResults directly, so that list must be in the same order as the
        // adapter's rows.
        ScanResult result = activity.scanResults.get(position);


        WifiInfo connectionInfo = activity.connectionInfo;
        // Matching on BSSID ties the check to one access point, not just one network name. A null
        // connectionInfo always takes the else branch.
        if (connectionInfo != null && result.BSSID.equals(connectionInfo.getBSSID())) {

            activity.selectedResult = result;
            activity.returnConnectedResult();
        } else {
            activity.selectedResult = result;
            String drtType = activity.wifiHelper.securityHelper.getScanResultSecurity(activity.selectedResult);

            for (WifiConfiguration wifiConfiguration : activity.wifiHelper.getWifiConfigurations(activity.selectedResult, drtType)) {
                // Each matching configuration is removed by its networkId; removeNetwork's boolean
                // result tells whether that removal succeeded.
                boolean b = activity.wifiHelper.getmWifiManager().removeNetwork(wifiConfiguration.networkId);
                StringBuilder sb = TextHelper.newStringBuilder("删除SSID:");
                sb.append(wifiConfiguration.SSID);
                sb.append(",BSSID:");
                sb.append(wifiConfiguration.BSSID);
                sb.append(b ? "成功" : "失败");
                String msg = sb.toString();
            }

            DialogWrapperFragment.createBuilder(activity, activity.getSupportFragmentManager()).setRequestCode(2).setTitle(2131624707).setLayoutRes(2131361883).
                    setPositiveButtonText(2131624352).setNegativeButtonText(2131624207).show();
        }
    }

}
