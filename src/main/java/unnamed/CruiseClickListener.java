/*
 * Any click on the view it is attached to calls the video activity's cruise method; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class CruiseClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public CruiseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cruise();
    }
}
