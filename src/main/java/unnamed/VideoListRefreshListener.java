/*
 * Connects the pull-to-refresh list in VideoListFragment to reloadCameras: a pull down calls it
 * with true and a pull up with false. The refresh view passed in is not used.
 */
package unnamed;

import android.widget.ListView;

import com.seldeno.homeca.common.ui.VideoListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class VideoListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final VideoListFragment fragment;

    public VideoListRefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.reloadCameras(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.reloadCameras(false);
    }
}
