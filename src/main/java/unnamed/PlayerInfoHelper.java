package unnamed;

import android.app.Activity;

/**
 * The player's info codes shown over the video of one screen.
 */
public class PlayerInfoHelper {
    public final Activity activity;

    public PlayerInfoHelper(Activity activity) {
        this.activity = activity;
    }
}
