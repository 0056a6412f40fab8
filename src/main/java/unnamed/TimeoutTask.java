package unnamed;

import android.app.Activity;

/**
 * Closes the scanner after it has stood idle.
 */
public final class TimeoutTask implements Runnable {
    /**
     * Held strongly, so a pending post keeps the activity alive.
     */
    public final Activity activity;

    public TimeoutTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
