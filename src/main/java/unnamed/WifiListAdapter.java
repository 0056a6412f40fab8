/*
 * Feeds a list view with one row per entry in the activity's scanResults, reading that list afresh
 * on every call, so the rows follow whatever the activity holds at the time. Each row shows the
 * network's SSID as its title and the label from WifiHelper.securityHelper as its subtitle.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.ChangeWifiActivity;

/**
 * Rows of ChangeWifiActivity's scan results: network name and security.
 */
public class WifiListAdapter extends BaseAdapter {
	public final ChangeWifiActivity activity;

	public WifiListAdapter(ChangeWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.scanResults.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.scanResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes whenever the list is reordered or
		// shrinks.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered. A reused row has both of
			// its texts overwritten below, so no stale text survives.
			convertView = activity.getLayoutInflater().inflate(R.layout.commonlistitem, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(activity.scanResults.get(position).SSID);
		((TextView) convertView.findViewById(R.id.subtitle))
				.setText(WifiHelper.securityHelper.getScanResultSecurity(activity.scanResults.get(position)));
		return convertView;
	}
}
