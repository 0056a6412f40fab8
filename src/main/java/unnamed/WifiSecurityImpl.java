/*
 * Translates Wi-Fi security between three forms: a scan result's capabilities text, a saved
 * WifiConfiguration's key-management bits, and one of four labels. getScanResultSecurity and
 * getWifiConfigurationSecurity read a label out, and setupSecurity writes a label and a password
 * back into a configuration. The display and open-network methods reuse those labels.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;

/**
 * The security options as strings: "WEP", "PSK", "EAP" or "Open".
 */
public class WifiSecurityImpl extends WifiSecurity {
	public static final String WEP = "WEP";
	public static final String PSK = "PSK";
	public static final String EAP = "EAP";
	public static final String OPEN = "Open";

	@Override
	public String getScanResultSecurity(ScanResult result) {
		// The first label found as a substring wins, so capabilities such as "[WPA2-PSK-CCMP]"
		// give PSK. Null capabilities, or none of the three labels, fall through to Open.
		for (String security : new String[] {WEP, PSK, EAP}) {
			if (result.capabilities != null && result.capabilities.contains(security))
				return security;
		}
		return OPEN;
	}

	@Override
	public String getWifiConfigurationSecurity(WifiConfiguration config) {
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK))
			return PSK;
		if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(KeyMgmt.IEEE8021X))
			return EAP;
		return config.wepKeys[0] != null ? WEP : OPEN;
	}

	@Override
	public void setupSecurity(WifiConfiguration config, String security, String password) {
		// Clearing the bits first means a configuration switched from PSK to Open keeps no WPA_PSK
		// bit.
		config.allowedKeyManagement.clear();
		if (WEP.equals(security)) {
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			// WEP and PSK passwords are wrapped in double quotes, the form WifiConfiguration takes
			// for text keys. EAP and Open get no password.
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
		} else if (PSK.equals(security)) {
			config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
			config.preSharedKey = "\"" + password + "\"";
		} else if (EAP.equals(security)) {
			config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
			config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
		} else {
			config.allowedKeyManagement.set(KeyMgmt.NONE);
		}
	}

	@Override
	public String getDisplaySecirityString(ScanResult result) {
		return getScanResultSecurity(result);
	}

	@Override
	public boolean isOpenNetwork(String security) {
		return OPEN.equals(security);
	}
}
