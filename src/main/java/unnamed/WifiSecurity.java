package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

/**
 * Util methods for processing security option stored in WifiConfiguration and
 * ScanResult.
 */
public abstract class WifiSecurity {
	/**
	 * Creates instance of WifiSecurity class.
	 * 
	 * @return WifiSecurity instance
	 */
	public static WifiSecurity newInstance() {
		// The only factory. It always returns a new WifiSecurityImpl, so callers never share an
		// instance, and the implementation is chosen in this one place.
		return new WifiSecurityImpl();
	}

	/**
	 * Returns the security String of the ScanResult.
	 * 
	 * @param result
	 *            Scaned configuration info from Wi-Fi driver
	 * @return Security String
	 */
	public abstract String getScanResultSecurity(ScanResult result);

	/**
	 * Returns the security String of the WifiConfiguration.
	 * 
	 * @param config
	 *            WifiConfiguration
	 * @return Security String
	 */
	public abstract String getWifiConfigurationSecurity(WifiConfiguration config);

	/**
	 * Sets up network security using settings from the UI.
	 * 
	 * @param config
	 *            WifiConfigruation to setup
	 * @param security
	 *            Security string indicating its security option
	 * @param password
	 *            Security password
	 */
	public abstract void setupSecurity(WifiConfiguration config,
			String security, String password);

	/**
	 * Displays the ScanResult's security into UI.
	 * 
	 * @param result
	 *            Scaned wifi info returned by driver
	 * @return Security String
	 */
	public abstract String getDisplaySecirityString(ScanResult result);

	/**
	 * Checks whether the given security string represents open network.
	 * 
	 * @param security
	 *            Security string
	 * @return True if the network has no security (open network), false else
	 */
	public abstract boolean isOpenNetwork(String security);
}
