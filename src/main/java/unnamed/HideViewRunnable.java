/*
 * When run, hides the video activity's play icon; 8 is View.GONE, so the icon also gives up its
 * layout space.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity;

public class HideViewRunnable implements Runnable {
    public final VideoActivity activity;

    public HideViewRunnable(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void run() {
        this.activity.playIcon.setVisibility(8);
    }
}
