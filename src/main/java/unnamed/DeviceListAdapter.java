/*
 * List adapter that reads the activity's devices list directly on each call and holds no copy.
 * After that list changes, the adapter must be notified so the list view asks again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.ui.XiaoyuListActivity;

/**
 * One row per video-call device of the list, showing its name.
 */
public class DeviceListAdapter extends BaseAdapter {
    public final XiaoyuListActivity activity;

    public DeviceListAdapter(XiaoyuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.devices.size();
    }

    @Override
    public XiaoyuDevice getItem(int position) {
        return activity.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its title text is rewritten, so any other view
        // state carries over.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.simple_list_item_3, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getDisplayName());
        return convertView;
    }
}
