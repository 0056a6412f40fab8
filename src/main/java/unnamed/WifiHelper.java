package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi for ChangeWifiActivity: scanning, the current connection and joining a network.
 */
public class WifiHelper {
	/**
	 * One static instance is shared by every WifiHelper and by WifiListAdapter.
	 */
	public static WifiSecurity securityHelper = WifiSecurity.newInstance();
	public WifiManager mWifiManager;

	public WifiHelper(Context context) {
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public WifiManager getmWifiManager() {
		return mWifiManager;
	}

	public boolean startScan() {
		return mWifiManager.startScan();
	}

	public WifiInfo getConnectionInfo() {
		return mWifiManager.getConnectionInfo();
	}

	public List<ScanResult> getScanResults() {
		return mWifiManager.getScanResults();
	}

	// The saved configurations of this network with the given security.
	public List<WifiConfiguration> getWifiConfigurations(ScanResult result, String security) {
		List<WifiConfiguration> found = new ArrayList<WifiConfiguration>();
		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		// getConfiguredNetworks can return null, for instance while Wi-Fi is off, which gives an
		// empty list.
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				// Configured SSIDs are stored in quotes, so a scan SSID home matches the config
				// "home". A match also needs the same security.
				if (("\"" + result.SSID + "\"").equals(config.SSID)
						&& security.equals(securityHelper.getWifiConfigurationSecurity(config))) {
					found.add(config);
				}
			}
		}
		return found;
	}

	// Adds the network with the password and joins it; false when the system refuses it.
	public boolean connectToNewNetwork(Context context, ScanResult result, String password, int priority) {
		WifiConfiguration config = new WifiConfiguration();
		// Quoted as in getWifiConfigurations. The security type comes from the scan result, not
		// from the caller.
		config.SSID = "\"" + result.SSID + "\"";
		config.priority = priority;
		securityHelper.setupSecurity(config, securityHelper.getScanResultSecurity(result), password);
		int networkId = mWifiManager.addNetwork(config);
		// addNetwork gives -1 when the system refuses the network; enableNetwork is then not
		// tried. Passing true disables the other networks.
		return networkId != -1 && mWifiManager.enableNetwork(networkId, true);
	}
}
