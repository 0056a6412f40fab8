/*
 * Adapter that reads the activity's cameraList on every call and shows one text row per camera
 * with its camerasn value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldeno.homeca.common.ui.DkbLinkListActivity;

/**
 * Rows of the cameras that can be linked (the activity's cameraList), by name.
 */
public class CameraListAdapter extends BaseAdapter {
	public final DkbLinkListActivity activity;

	public CameraListAdapter(DkbLinkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cameraList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.cameraList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given; the platform's simple_list_item_1 layout has
		// a TextView as its root, which is why the cast below works.
		View v = convertView != null ? convertView : activity.getLayoutInflater()
				.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) v).setText(activity.cameraList.get(position).getCamerasn());
		return v;
	}
}
