/*
 * When playback completes, this calls PlayActivity.updatePlaying with true, then stops the video
 * info on the activity's videoView, then calls resetProgress, in that order.
 */
package unnamed;

import com.seldeno.homeca.common.ui.PlayActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayCompletionListener implements IMediaPlayer.OnCompletionListener {

    public final PlayActivity activity;

    public PlayCompletionListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        PlayActivity.updatePlaying(activity, true);
        activity.videoView.stopVideoInfo();
        PlayActivity.resetProgress(activity);
    }
}
