package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PlayActivity;

/** The cover's tap leaves the player. */
public class PlayActivityBackListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PlayActivityBackListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes through the same path as the back key, so PlayActivity's back handling applies.
        activity.onBackPressed();
    }
}
