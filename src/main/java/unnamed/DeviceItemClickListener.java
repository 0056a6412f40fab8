/*
 * Turns a tap in the activity's list into an entry of its devices list and opens the manager
 * screen with that device and the activity's account, expecting a result with request code 3.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.ui.XiaoyuListActivity;
import com.seldeno.homeca.common.ui.XiaoyuManagerActivity_;

public class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    public final XiaoyuListActivity activity;

    public DeviceItemClickListener(XiaoyuListActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in position: with one header, a tap at 1 picks devices[0], and a tap
        // on the header gives -1 and is ignored.
        position -= this.activity.listView.getHeaderViewsCount();
        if (position >= 0) {
            XiaoyuDevice device = (XiaoyuDevice) this.activity.devices.get(position);
            XiaoyuManagerActivity_.intent(this.activity).xiaoyuDevice(device).xiaoyuAcc(this.activity.account).startForResult(3);
        }

    }
}
