// Stand-in for the camera Wi-Fi provisioning library's BaseUtil, which no registry serves: reads the phone's
// current Wi-Fi network from WifiManager.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

public class BaseUtil {
	private static WifiManager wifi(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static String getMaskIpAddress(Context context) {
		return Formatter.formatIpAddress(wifi(context).getDhcpInfo().netmask);
	}

	public static String getWifiSSID(Context context) {
		WifiInfo info = wifi(context).getConnectionInfo();
		return info == null ? "" : info.getSSID().replace("\"", "");
	}
}
