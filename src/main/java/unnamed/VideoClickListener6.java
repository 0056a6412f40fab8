package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoClickListener6 implements View.OnClickListener{

    public final VideoActivity_ activity;

    public VideoClickListener6(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
