package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoClickListener5 implements View.OnClickListener {
    public final VideoActivity_ activity;

    public VideoClickListener5(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any click on the attached view goes to onVideoButtonClick.
        activity.onVideoButtonClick();
    }
}
