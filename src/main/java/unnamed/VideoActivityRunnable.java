package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoActivityRunnable implements Runnable {
    public final VideoActivity_ activity;
    public final int i;

    public VideoActivityRunnable(VideoActivity_ videoActivity_, int i2) {
        activity = videoActivity_;
        i = i2;
    }

    @Override
    public void run() {
        VideoActivity_.updateTimeText(activity, i);
    }
}
