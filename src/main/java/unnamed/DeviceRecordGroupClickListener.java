/*
 * Consumes every group click on the device record list by returning true, so tapping a group
 * header never expands or collapses it.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.seldeno.homeca.common.ui.DeviceRecordFragment;

public class DeviceRecordGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public DeviceRecordGroupClickListener(final DeviceRecordFragment deviceRecordFragment) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        return true;
    }
}
