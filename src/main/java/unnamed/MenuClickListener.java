package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

/**
 * Click handler tied to one VideoActivity_; it keeps no state of its own.
 */
public class MenuClickListener implements View.OnClickListener {
    public final VideoActivity_ activity;

    public MenuClickListener(VideoActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Forwards every click, from whichever view, to the activity's preset popup.
     */
    @Override
    public void onClick(View v) {
        activity.showPresetPopup();
    }
}
