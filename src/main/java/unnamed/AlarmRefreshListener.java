package unnamed;

import android.widget.ListView;

import com.seldeno.homeca.common.ui.AlarmListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down reloads the alarm list from the start; pull-up appends the next page. Both delegate to
 * AlarmListActivity.
 */
public class AlarmRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final AlarmListActivity activity;

    public AlarmRefreshListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    /**
     * The refreshView argument is not needed; both directions act on the activity's own list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // loadMore is static, so the activity is passed to it explicitly.
        AlarmListActivity.loadMore(activity);
    }
}
