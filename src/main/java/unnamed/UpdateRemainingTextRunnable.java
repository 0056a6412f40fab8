/*
 * Runnable that stores an activity and an int so runUpdateRemainingText is called with them when
 * it runs.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class UpdateRemainingTextRunnable implements Runnable {
    public final VideoActivity_ activity;
    public final int i;

    public UpdateRemainingTextRunnable(VideoActivity_ videoActivity_, int i2) {
        activity = videoActivity_;
        i = i2;
    }

    @Override
    public void run() {
        VideoActivity_.runUpdateRemainingText(activity, i);
    }
}
