/*
 * Runnable that, when run, passes the fragment captured at construction to the static
 * VideoListFragment_.runFinishRefresh, so that call can be queued and run later.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoListFragment_;

public class FinishRefreshRunnable
		implements Runnable {
	public final VideoListFragment_ fragment_;

	public FinishRefreshRunnable(VideoListFragment_ fragment) {
		fragment_ = fragment;
	}

	@Override
	public void run() {
		VideoListFragment_.runFinishRefresh(fragment_);
	}
}
