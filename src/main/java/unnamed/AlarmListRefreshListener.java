package unnamed;

import android.widget.ListView;

import com.seldeno.homeca.common.ui.AlarmListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the alarm list from the start; pull-up appends the next page. Both delegate to
 * static AlarmListActivity methods.
 */
public class AlarmListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final AlarmListActivity activity;

    public AlarmListRefreshListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        AlarmListActivity.refreshList(activity);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        AlarmListActivity.loadNextPage(activity);
    }
}
