package com.seldeno.homeca.common.wlan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's Wi-Fi for the camera set-up: scan results as rows of "ssid", "capabilities" and
 * "level" (dBm, as text) for WifiApListAdapter, and the address of the network's gateway.
 */
public class WLanManager {
	/** Names of the camera's Wi-Fi authentication (AUTH) and encryption (ENC) codes. */
	public static final String[] AUTH = {"OPEN", "SHARED", "WPA-PSK", "WPA2-PSK"};
	/**
	 * Indexed by the camera's code: AUTH[2] is "WPA-PSK", ENC[3] is "AES".
	 */
	public static final String[] ENC = {"NONE", "WEP", "TKIP", "AES"};
	public WifiManager wifiManager;

	public WLanManager(Context context) {
		// The application context keeps the service from holding an activity.
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public boolean startScan() {
		return wifiManager.startScan();
	}

	public List<Map<String, Object>> getWifiApList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (ScanResult result : wifiManager.getScanResults()) {
			// Networks with no SSID can't be chosen by name, so they are skipped.
			if (TextUtils.isEmpty(result.SSID)) continue;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("ssid", result.SSID);
			map.put("capabilities", result.capabilities);
			// Stored as text, e.g. -55 becomes "-55".
			map.put("level", String.valueOf(result.level));
			list.add(map);
		}
		return list;
	}

	public String getGateway() {
		return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
	}
}
