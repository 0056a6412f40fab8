/*
 * Lists nearby Wi-Fi networks, lets the user pick one and enter a password, and joins it. Once the
 * device reports that SSID, the chosen ScanResult is returned as the "connect" extra. initServices
 * creates WifiHelper and the adapter and turns Wi-Fi on. afterViews wires the list and starts a
 * single scan, with a receiver registered for scan results. If a direct connect attempt fails, the
 * network's saved configurations are enabled one by one. attemptIndex advances on each Wi-Fi state
 * broadcast until the connected SSID matches or the list runs out.
 */
package com.seldeno.homeca.common.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

import unnamed.WifiHelper;
import unnamed.WifiItemClickListener;
import unnamed.WifiListAdapter;
import unnamed.WifiScanReceiver;

@EActivity(R.layout.activity_wifichange)
public class ChangeWifiActivity extends BaseActivity implements DialogWrapperFragment.DialogButtonListener {
	@ViewById
	public ListView wifiList;
	public WifiHelper wifiHelper;
	public BaseAdapter adapter;
	/**
	 * Stays null until afterViews creates a scan receiver; that null check stops a second
	 * afterViews call from registering or scanning again.
	 */
	public BroadcastReceiver scanReceiver = null;
	public WifiInfo connectionInfo = null;
	public ScanResult selectedResult = null;
	public List<ScanResult> scanResults = new ArrayList<ScanResult>();
	public List<WifiConfiguration> configurations;
	/**
	 * -1 means no configuration walk is in progress; otherwise it is the index of the next
	 * configuration to enable.
	 */
	public int attemptIndex = -1;

	public static BroadcastReceiver getScanReceiver(ChangeWifiActivity activity) {
		return activity.scanReceiver;
	}

	public static BroadcastReceiver setScanReceiver(ChangeWifiActivity activity, BroadcastReceiver receiver) {
		activity.scanReceiver = receiver;
		return receiver;
	}

	@AfterViews
	public void afterViews() {
		wifiList.setOnItemClickListener(new WifiItemClickListener(this));
		// The adapter must already exist here, which holds because initServices, the @AfterInject
		// step, runs first.
		wifiList.setAdapter(adapter);
		if (scanReceiver == null) {
			scanReceiver = new WifiScanReceiver(this);
			registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			showProgress(getString(R.string.wifi_scanning));
			wifiHelper.startScan();
		}
	}

	@AfterInject
	public void initServices() {
		wifiHelper = new WifiHelper(this.getApplicationContext());
		connectionInfo = (WifiInfo) wifiHelper.getConnectionInfo();

		// Scanning needs the radio on, so it is switched on here, before afterViews starts the
		// scan.
		if (!wifiHelper.getmWifiManager().isWifiEnabled()) {
			wifiHelper.getmWifiManager().setWifiEnabled(true);
		}
		adapter = new WifiListAdapter(this);
	}

	public void returnConnectedResult() {
		// Does nothing unless a network has been selected.
		if (selectedResult != null) {
			Intent intent = new Intent();
			intent.putExtra("connect", selectedResult);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Receiver(actions = { WifiManager.NETWORK_IDS_CHANGED_ACTION, WifiManager.NETWORK_STATE_CHANGED_ACTION, WifiManager.WIFI_STATE_CHANGED_ACTION })
	public void onWifiStateChanged(Intent intent) {

		// Re-read on every broadcast, because tryNextConfiguration compares against this value.
		connectionInfo = (WifiInfo) wifiHelper.getConnectionInfo();
		if (connectionInfo != null && connectionInfo.getSSID() != null) {

			String wifiBssid = connectionInfo.getSSID();
			String bssid = new StringBuilder().append("curWifi BSSID:").append(wifiBssid).toString();
			tryNextConfiguration(false);
		}
		// The list is redrawn on every such broadcast, whether or not a connection exists.
		adapter.notifyDataSetChanged();

	}


	// Returns once the selected network is connected, otherwise enables the next saved configuration.
	public void tryNextConfiguration(boolean force) {
		if (configurations != null) {
			String connectedNetwork = null;
			if(connectionInfo!=null){
				connectedNetwork = connectionInfo.getSSID();	
			}

			// WifiInfo reports the SSID wrapped in double quotes and ScanResult does not, so the
			// quotes are stripped first; for example, "\"Home\"" becomes "Home" and matches a scan
			// result whose SSID is Home. On a match the walk state is reset, so later broadcasts
			// do nothing.
			if(selectedResult!=null&& connectedNetwork!=null&&connectedNetwork.replaceAll("\"", "").equals(selectedResult.SSID)){
				returnConnectedResult();
				configurations = null;
				selectedResult = null;
				attemptIndex = -1;
				return ;
			}
			// force lets the first attempt run as soon as the walk starts, before any broadcast
			// arrives. After that, only a broadcast with a current connection and a selection
			// moves it forward.
			if ((connectionInfo != null&&selectedResult!=null) || force) {
				// Example: with three configurations, indices 0, 1 and 2 are enabled on successive
				// calls. At 3 the bound check blocks further attempts, and the state is left as it
				// is.
				if (attemptIndex >= 0 && attemptIndex < configurations.size()) {
					wifiHelper.getmWifiManager().enableNetwork(configurations.get(attemptIndex).networkId, true);
					attemptIndex++;
				}
			}
		}
	}

	public void afterPositiveButtonClick(int dialogCode, View dialogView) {
		// Only dialog code 2 is acted on; its view holds the access password field.
		if (dialogCode == 2) {
			EditText passField = (EditText) dialogView.findViewById(R.id.access_password_edit);
			// If the direct connect reports failure, the saved configurations matching the
			// network's security type are tried from index 0. On success an empty list is stored,
			// so the walk can then end only through the SSID match.
			if (!wifiHelper.connectToNewNetwork(this, selectedResult, passField.getText().toString(), 10)) {
				String ciper = WifiHelper.securityHelper.getScanResultSecurity(selectedResult);
				configurations = wifiHelper.getWifiConfigurations(selectedResult, ciper);
				attemptIndex = 0;
				tryNextConfiguration(true);
			} else {
				configurations = new ArrayList<WifiConfiguration>();
			}
		}
	}
	@Override
	public boolean onPositiveButtonClicked(int dialogCode, View dialogView) {
		afterPositiveButtonClick(dialogCode, dialogView);
		return false;
	}

	@Override
	public boolean onNegativeButtonClicked(int dialogCode, View dialogView) {
		return false;
	}
}
