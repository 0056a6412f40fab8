/*
 * Player progress callback that formats the position and the duration with
 * PlayerController.generateTime and writes them to the activity's two time labels.
 */
package unnamed;

import com.seldeno.homeca.common.ui.PlayActivity;

/** Shows the position and the length of the video played. */
public class SyncProgressListener implements PlayerController.OnSyncProgressListener {
    public final PlayActivity activity;

    public SyncProgressListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void syncProgress(long position, long duration) {
        // Both labels are rewritten on every callback, so a changed duration also shows.
        activity.currentTimeText.setText(PlayerController.generateTime(position));
        activity.totalTimeText.setText(PlayerController.generateTime(duration));
    }
}
