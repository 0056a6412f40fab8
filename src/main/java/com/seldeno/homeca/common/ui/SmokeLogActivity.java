/*
 * Shows a product's log entries as timestamped rows under a header that holds its id. afterViews
 * builds the adapter over logList and calls loadLogs, which fetches the entries and passes them to
 * showLogs to replace the list's contents.
 */
package com.seldeno.homeca.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.SmokeLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.SmokeApiClient;
import unnamed.SmokeLogItemClickListener;

/**
 * The log of a smoke detector ("productId"), newest first as the service gives it; a tap opens the
 * recordings of its camera, when it has one.
 */
public class SmokeLogActivity extends BaseActivity {
	public int productId;
	public CameraInfo cameraInfo;
	public ListView listView;
	/**
	 * The adapter is backed by this list, so showLogs changes it in place instead of swapping the
	 * object.
	 */
	public final List<SmokeLog> logList = new ArrayList<SmokeLog>();
	public ArrayAdapter<SmokeLog> adapter;

	public static List<SmokeLog> getLogList(SmokeLogActivity activity) {
		return activity.logList;
	}

	public void afterViews() {
		TextView header = new TextView(this);
		header.setText(getString(R.string.smoke_detector) + " " + productId);
		listView.addHeaderView(header);
		adapter = new ArrayAdapter<SmokeLog>(this, android.R.layout.simple_list_item_1, logList) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, view, parent);
				SmokeLog log = getItem(position);
				// A new formatter is made for each row, using the device locale.
				row.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(log.getUpdated_at())
						+ " " + log.getInfo());
				return row;
			}
		};
		listView.setAdapter(adapter);
		// With a header added, ListView click positions count the header as 0, so they are one
		// ahead of indexes into logList.
		listView.setOnItemClickListener(new SmokeLogItemClickListener(this));
		loadLogs();
	}

	public void loadLogs() {
		showLogs(SmokeApiClient.getLogs(productId));
	}

	public void showLogs(List<SmokeLog> logs) {
		// Clearing and then adding reuses the adapter's backing list; notifyDataSetChanged must
		// run on the UI thread.
		logList.clear();
		logList.addAll(logs);
		adapter.notifyDataSetChanged();
	}
}
