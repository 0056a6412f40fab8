package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

/**
 * Forwards any click to onVideoViewClicked. The clicked view is not used.
 */
public class VideoClickListener7 implements View.OnClickListener {

    public final VideoActivity_ activity;

    public VideoClickListener7(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onVideoViewClicked();
    }
}
