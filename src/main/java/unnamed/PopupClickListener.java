/*
 * Closes the video activity's popup on click; in mode 1 it first calls setChannel2(0), and in any
 * other mode it only closes the popup.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity;

public class PopupClickListener implements View.OnClickListener {
    public final VideoActivity activity;
    public final int mode;

    public PopupClickListener(VideoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void onClick(View view) {
        if(this.mode == 1) {
            this.activity.setChannel2(0);
        }
        this.activity.releasePopupWindow();
    }
}
