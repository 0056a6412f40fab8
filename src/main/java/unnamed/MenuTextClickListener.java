/*
 * Click listener that calls the video activity's togglePtzPanel on every click, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class MenuTextClickListener implements View.OnClickListener {
    public final VideoActivity_ activity;

    public MenuTextClickListener(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePtzPanel();
    }
}
