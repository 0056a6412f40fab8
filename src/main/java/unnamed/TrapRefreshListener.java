/*
 * Connects pull-to-refresh on a list to the activity, so each refresh gesture calls loadTraps.
 */
package unnamed;

import android.widget.ListView;

import com.seldeno.homeca.common.ui.TrapInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TrapRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final TrapInfoActivity activity;

    public TrapRefreshListener(TrapInfoActivity activity) {
        this.activity = activity;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadTraps();
    }
}
