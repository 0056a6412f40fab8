/*
 * Keeps the lock state for one player screen.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PlayActivity;

/** The lock button locks the player's orientation, or unlocks it. */
public class ToggleOrientationClickListener implements View.OnClickListener {
    public final PlayActivity activity;
    /**
     * Starts false, so the first click locks; each click flips it and passes the new state to
     * PlayActivity.applyLockState.
     */
    public boolean locked;

    public ToggleOrientationClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        locked = !locked;
        PlayActivity.applyLockState(activity, locked);
    }
}
