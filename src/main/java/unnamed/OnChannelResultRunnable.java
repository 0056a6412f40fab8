/*
 * Runnable that hands the activity and a string value to the static
 * VideoActivity_.runOnChannelResult when run.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class OnChannelResultRunnable implements Runnable {
    public final VideoActivity_ activity;
    public final String value;

    public OnChannelResultRunnable(VideoActivity_ activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        VideoActivity_.runOnChannelResult(activity, value);
    }
}
