package com.seldeno.homeca.common.wlan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.wifi.configuration.BaseUtil;
import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.BaseActivity;
import com.seldeno.homeca.common.ui.CaptureActivity;
import com.seldeno.homeca.common.ui.ChangeWifiActivity_;

import unnamed.ConfigReader;
import unnamed.ConfigResult;
import unnamed.IpcWifiConfig;
import unnamed.ScanResultParser;
import unnamed.WifiListScanReceiver;

/**
 * Puts a camera in hotspot mode on the home Wi-Fi: the camera's code is scanned, or read from the
 * camera once the phone has joined its hotspot; the home network is picked from a scan and sent
 * with its password.
 */
public class NewWifiConfigActivity extends BaseActivity {
	// Port on which a camera in hotspot mode answers "readconf".
	public static final int CONFIG_PORT = 8888;

	public CameraInfo cameraInfo;
	public Button scanButton;
	public Button qrScanButton;
	public Button nextButton;
	public Button connectButton;
	public Button retryButton;
	public TextView ssidText;
	public TextView passwordText;
	public EditText passwordInput;
	public WLanManager wifiManager;
	public BroadcastReceiver scanReceiver;

	public static BroadcastReceiver getScanReceiver(NewWifiConfigActivity activity) {
		return activity.scanReceiver;
	}

	public static void setScanReceiver(NewWifiConfigActivity activity, BroadcastReceiver receiver) {
		activity.scanReceiver = receiver;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_wifi_config);
	}

	public void initWifiManager() {
		wifiManager = new WLanManager(this);
	}

	public void afterViews() {
		if (cameraInfo != null) {
			ssidText.setText(cameraInfo.getCamerain());
		}
	}

	// Scans the phone's Wi-Fi; WifiListScanReceiver opens the list for request 2.
	public void handleClick() {
		scanReceiver = new WifiListScanReceiver(this, 2);
		registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
	}

	public void onButtonClicked() {
		startActivityForResult(new Intent(this, CaptureActivity.class), 3);
	}

	// Sends the chosen network and its password to the camera.
	public void onRetryButtonClick() {
		// passwordText holds the chosen network's name; passwordInput holds its password.
		String ssid = passwordText.getText().toString();
		if (TextUtils.isEmpty(ssid)) {
			showToast(R.string.wifi_err_wifi_name);
			return;
		}
		// Argument order: password, network name, then the camera's code.
		new IpcWifiConfig(this).configIPCWifi(passwordInput.getText().toString(), ssid, cameraInfo.getCamerain());
		showToast(R.string.wifi_set_finish);
	}

	// Joins the camera's hotspot; the result comes back for request 1.
	public void connectButton() {
		ChangeWifiActivity_.intent(this).startForResult(1);
	}

	public void retryButton() {
		showProgress(getString(R.string.loading));
		fetchDeviceInfo();
	}

	// The network the phone is on is the default choice.
	public void onWifiStateChanged(Intent intent) {
		if (passwordText != null && TextUtils.isEmpty(passwordText.getText())) {
			// Filled only while empty, so a network picked from the list is not replaced.
			passwordText.setText(BaseUtil.getWifiSSID(this));
		}
	}

	public void onWifiSelectResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			passwordText.setText(data.getStringExtra("ssid"));
		}
	}

	public void onQrScanResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Null means the scanned text isn't a camera code; element 0 is the code itself.
			String[] result = ScanResultParser.scanResult(data.getStringExtra("ddns"));
			if (result == null) {
				showToast(R.string.invalid_domain_caption);
				return;
			}
			// cameraInfo must already be set when a scan result arrives.
			cameraInfo.setCamerain(result[0]);
			ssidText.setText(result[0]);
		}
	}

	public void onConnectResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Once the phone is on the camera's hotspot, the camera's settings can be read.
			retryButton();
		}
	}

	// Background: reads the camera's settings through the hotspot's gateway.
	public void fetchDeviceInfo() {
		// getGateway is the phone's DHCP gateway, the address the camera answers on while the
		// phone is on its hotspot.
		showDeviceConfig(ConfigReader.readConfig(wifiManager.getGateway(), CONFIG_PORT));
	}

	// UI thread: NewWifiConfigActivity_ applies the result.
	public void showDeviceConfig(ConfigResult configResult) {
	}
}
