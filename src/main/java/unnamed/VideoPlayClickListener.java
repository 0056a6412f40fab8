/*
 * Any click on the attached view calls onDeviceOneClick on the VideoActivity_ given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoPlayClickListener implements View.OnClickListener {
    public final VideoActivity_ activity;

    public VideoPlayClickListener(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onDeviceOneClick();
    }
}
