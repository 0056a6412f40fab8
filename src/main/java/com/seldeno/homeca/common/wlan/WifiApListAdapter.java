/*
 * ListView adapter for the access-point maps that GetWifiListTask builds. Each row shows the ssid,
 * the capabilities text and a signal icon chosen from the dBm level. The data list is replaced
 * through setData, and a null list shows no rows. Rows are recycled by keeping a ViewHolder in
 * each view's tag.
 */
package com.seldeno.homeca.common.wlan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;

import java.util.List;
import java.util.Map;

public class WifiApListAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mLayoutInflater = null;
	private List<Map<String, Object>> mData = null;
	private List<ScanResult> mWifiData = null;
	/**
	 * dBm bounds for five icon bands, each band exclusive of its upper bound and inclusive of its
	 * lower one.
	 */
	private static final int MAX_RSSI = -55;
	private static final int SECOND_MAX_RSSI = -70;
	private static final int THIRD_MAX_RSSI = -85;
	private static final int LAST_MAX_RSSI = -100;

	public class ViewHolder {
		public TextView mApName;
		public TextView mDetail;
		public ImageView mSignalLevel;
	}

	public WifiApListAdapter(Context ctx) {
		this.mContext = ctx;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	public List<Map<String, Object>> getData() {
		return this.mData;
	}

	public void setData(List<Map<String, Object>> data) {
		this.mData = data;
	}

	@Override
	public int getCount() {
		// Null data gives zero rows, so getView is not asked for any position.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;

		// A new row is inflated only when no recycled view is offered. The holder caches the three
		// findViewById lookups in the view's tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.commonlistitem, null);
			mViewHolder.mApName = (TextView) convertView
					.findViewById(R.id.title);
			mViewHolder.mSignalLevel = (ImageView) convertView
					.findViewById(R.id.img);
			mViewHolder.mDetail = (TextView) convertView
					.findViewById(R.id.subtitle);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		if (mData != null) {
			mViewHolder.mApName.setText(mData.get(position).get("ssid")
					.toString());
			// The level arrives as a string, so a value that is not numeric throws
			// NumberFormatException.
			int signalLevel = Integer.valueOf(mData.get(position).get("level")
					.toString());

			// Worked bands: -50 gets the max icon, -55 the second, -78 the third, -90 the fourth,
			// and -100 or lower the none icon.
			if (signalLevel > MAX_RSSI) {
				mViewHolder.mSignalLevel.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.wifi_signal_level_max));
			} else if (signalLevel <= MAX_RSSI
					&& signalLevel > SECOND_MAX_RSSI) {
				mViewHolder.mSignalLevel.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.wifi_signal_level_second_max));
			} else if (signalLevel <= SECOND_MAX_RSSI
					&& signalLevel > THIRD_MAX_RSSI) {
				mViewHolder.mSignalLevel.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.wifi_signal_level_third_max));
			} else if (signalLevel <= THIRD_MAX_RSSI
					&& signalLevel > LAST_MAX_RSSI) {
				mViewHolder.mSignalLevel.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.wifi_signal_level_fourth_max));
			} else {
				mViewHolder.mSignalLevel.setBackgroundDrawable(mContext
						.getResources().getDrawable(
								R.drawable.wifi_signal_level_none));
			}

			// The capabilities value is the hyphen-joined authentication and encryption text built
			// by GetWifiListTask.
			String cap = mData.get(position).get("capabilities").toString();
			mViewHolder.mDetail.setText(cap);
		}
		return convertView;
	}
}
