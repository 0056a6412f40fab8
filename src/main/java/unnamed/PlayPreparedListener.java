/*
 * Once the player is prepared, hides the cover layout and image and sets a transparent drawable on
 * the volume icon. It then calls startVideoInfo on the video view. Finally it enables gestures and
 * the automatic control panel on the activity's video controller and sets its speed to 1.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.seldeno.homeca.common.ui.PlayActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final PlayActivity activity;
    public PlayPreparedListener(PlayActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPrepared(IMediaPlayer p1) {
        this.activity.coverLayout.setVisibility(View.GONE);
        this.activity.coverImage.setVisibility(View.GONE);
        this.activity.volumeIcon.setImageDrawable(new ColorDrawable(0));
        this.activity.videoView.startVideoInfo();
        PlayActivity.getVideoController(this.activity).setGestureEnabled(true).setAutoControlPanel(true);
        PlayActivity.getVideoController(this.activity).setSpeed(1);
    }
}
