/*
 * Pull-to-refresh listener that calls the record fragment's refreshData each time the expandable
 * list is pulled; it does not use the refresh view passed in.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.seldeno.homeca.common.ui.DeviceRecordFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the camera's record list searches its recordings again.
 */
public class VodRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    public final DeviceRecordFragment fragment;

    public VodRecordRefreshListener(DeviceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        fragment.refreshData();
    }
}
