package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class VideoClickListener3 implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoClickListener3(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cruise();
    }
}
