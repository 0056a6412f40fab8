/*
 * On click, calls preGo(4) on the activity's mediaWrap, then releases the activity's popup window,
 * in that order.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class VideoPopupClickListener implements View.OnClickListener {
    public final VideoActivity activity;

    public VideoPopupClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mediaWrap.preGo(4);
        this.activity.releasePopupWindow();
    }
}
