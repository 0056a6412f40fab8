/*
 * Runnable that captures the activity and a URL so that running it later calls
 * VideoActivity_.runOnError with exactly those two values.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoPlayRunnable implements Runnable {
    public final VideoActivity_ activity;
    public final String url;

    public VideoPlayRunnable(VideoActivity_ activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        VideoActivity_.runOnError(this.activity, this.url);
    }
}
