/*
 * Adapter that reads activity.linkedCameras on every call, so it shows the list as it currently
 * stands. Each row shows one device's camerasn in a checked text view, and the item id is simply
 * the row position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.TxbLinkListActivity;

/**
 * One row per device of the list; checked when the device is linked to the activity's camera.
 */
public class TxbLinkAdapter extends BaseAdapter {
    public final TxbLinkListActivity activity;

    public TxbLinkAdapter(TxbLinkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.linkedCameras.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.linkedCameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Only a null convertView inflates a fresh
        // simple_list_item_checked layout, whose root is the CheckedTextView cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        CameraInfo txb = activity.linkedCameras.get(position);
        CameraInfo link = txb.getLinkCamera();
        CheckedTextView view = (CheckedTextView) convertView;
        view.setText(txb.getCamerasn());
        // The row is unchecked when the device has no link camera. Otherwise the camerain values
        // are compared ignoring case, so a link of "ab12" against the activity camera's "AB12" is
        // checked.
        view.setChecked(link != null && link.getCamerain().equalsIgnoreCase(activity.camera.getCamerain()));
        return convertView;
    }
}
