package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoActivityClickListener3 implements View.OnClickListener {
    public final VideoActivity_ activity;

    public VideoActivityClickListener3(VideoActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Forwards every click, from whichever view, to the activity's handleClick.
     */
    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
