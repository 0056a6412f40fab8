/*
 * Pull-to-refresh listener whose onRefresh does nothing, so a pull on the list starts no work
 * here; the activity argument is not kept.
 */
package unnamed;

import android.widget.ExpandableListView;

import com.seldeno.homeca.common.ui.SmokeRecordActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class RefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    public RefreshListener(SmokeRecordActivity activity) {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
    }

}
