/*
 * On click, checks whether the activity's video view is playing at that moment and passes the
 * result to PlayActivity.updatePlaying.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.PlayActivity;

public class PlayActivityClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PlayActivityClickListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public void onClick(View view) {
        // Both branches make the same call and differ only in the flag, which mirrors isPlaying().
        if (this.activity.videoView.isPlaying()) {
            PlayActivity.updatePlaying(this.activity, true);
        } else {
            PlayActivity.updatePlaying(this.activity, false);
        }
    }
}
