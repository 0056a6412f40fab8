// Stand-in for the camera Wi-Fi provisioning library's ISmartConfig, which no registry serves. It would send the
// SSID and password over the air to a camera waiting to join; there is no radio here, so the request is kept
// (last*, for the device stand-in and tests) and reported as sent (0).
package com.company.SmartConfig;

public class ISmartConfig {
	public static String lastPassword, lastSsid, lastUid;

	public static int ConfigIPCWifi(String wifiPwd, String ssid, String uid, int seconds) {
		lastPassword = wifiPwd;
		lastSsid = ssid;
		lastUid = uid;
		return 0;
	}
}
