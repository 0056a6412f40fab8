/*
 * Shows the network rows passed in the "list" extra in a ListView. A tap returns RESULT_OK with
 * that row's "ssid" and closes the screen.
 */
package com.seldeno.homeca.common.wlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * Lists the scanned Wi-Fi networks (extra "list") and returns the chosen one's "ssid".
 */
public class WifiListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	public WifiApListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_list);
		adapter = new WifiApListAdapter(this);
		// The extra is cast unchecked to a list of maps. Rows without "ssid" will fail when
		// tapped.
		adapter.setData((List<Map<String, Object>>) getIntent().getSerializableExtra("list"));
		ListView listView = (ListView) findViewById(R.id.wifi_ap_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the tapped row by its position in the adapter's data. A missing "ssid" makes
		// toString throw.
		setResult(RESULT_OK, new Intent().putExtra("ssid", adapter.getData().get(position).get("ssid").toString()));
		finish();
	}
}
