/*
 * Every click on the attached view asks the video activity to lock its screen orientation; the
 * clicked view is not inspected.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class OrientationClickListener implements View.OnClickListener{

    public final VideoActivity_ activity;

    public OrientationClickListener(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.lockOrientation();
    }
}
