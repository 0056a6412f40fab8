/*
 * A list adapter that shows one row per map in data, with an SSID title, a signal icon chosen by
 * level band and a capabilities text. A null list gives zero rows. getView reuses rows through a
 * ViewHolder kept in each row's tag. setData only replaces the list and does not call
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class WifiSignalListAdapter extends BaseAdapter {

	public Context context = null;

	public LayoutInflater inflater = null;

	public List<Map<String, Object>> data = null;

	public WifiSignalListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (data != null) {
			return data.size();
		}
		return 0;
	}

	public List<Map<String, Object>> getData() {
		return data;
	}

	@Override
	public Object getItem(int position) {
		if (data != null) {
			// position must be inside the list, because get throws for any other index.
			return data.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so an id names a different entry after the data
		// changes.
		return position;
	}

	/**
	 * Holds a row's three child views so that findViewById runs once per inflated row, not on
	 * every bind.
	 */
	public class ViewHolder {
		public TextView title;
		public ImageView icon;
		public TextView security;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated and store their holder as the tag. Recycled rows read the holder
		// back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(2131361863, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.icon = (ImageView) convertView.findViewById(2131231125);
			holder.security = (TextView) convertView.findViewById(2131231447);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (data != null) {
			// Each map needs non-null "ssid", "level" and "capabilities" values, or toString
			// throws a NullPointerException. "level" must also parse as an integer, or
			// Integer.valueOf throws a NumberFormatException.
			holder.title.setText(data.get(position).get("ssid").toString());

			// 网络图标
			int level = Integer.valueOf(data.get(position).get("level")
					.toString());
			// The bands are above -55, -55 down to above -70, -70 down to above -85, -85 down to
			// above -100, and -100 or lower. Each band gets its own drawable. For example, -60
			// fails the first test and falls in the second band.
			if (level > -55) {
				holder.icon.setBackgroundDrawable(context.getResources()
						.getDrawable(2131166032));

			} else if (level <= -55 && level > -70) {
				holder.icon.setBackgroundDrawable(context.getResources()
						.getDrawable(2131166034));

			} else if (level <= -70 && level > -85) {
				holder.icon.setBackgroundDrawable(context.getResources()
						.getDrawable(2131166035));

			} else if (level <= -85 && level > -100) {
				holder.icon.setBackgroundDrawable(context.getResources()
						.getDrawable(2131166031));
			} else {
				holder.icon.setBackgroundDrawable(context.getResources()
						.getDrawable(2131166033));
			}

			String capabilities = data.get(position).get("capabilities")
					.toString();
			// The capabilities text is shown exactly as stored.
			holder.security.setText(capabilities);

		}
		return convertView;

	}

	public void setData(List<Map<String, Object>> data) {
		// The list is only stored; the caller must refresh the view itself.
		this.data = data;
	}

}
