/*
 * Runnable that hands the stored shareId to VideoListFragment_.runShowShareResult for its fragment
 * when run, on whatever thread the caller posts it to.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoListFragment_;

public class ShowShareResultRunnable implements Runnable {
    public final VideoListFragment_ fragment;
    public final String shareId;

    public ShowShareResultRunnable(VideoListFragment_ fragment, String shareId) {
        this.fragment = fragment;
        this.shareId = shareId;
    }

    @Override
    public void run() {
        VideoListFragment_.runShowShareResult(fragment, shareId);
    }
}
