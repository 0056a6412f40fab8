/*
 * When a smooth scroll finishes, calls the static PullToRefreshBase.a on the captured view with 0,
 * 200L, 225L and null.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshScrollListener implements PullToRefreshBase.OnSmoothScrollFinishedListener {
    public final PullToRefreshBase base;
    public PullToRefreshScrollListener(PullToRefreshBase base){
        this.base = base;
    }
    @Override
    public void onSmoothScrollFinished() {
        PullToRefreshBase.a(this.base, 0, 200L, 225L, null);
    }

}
