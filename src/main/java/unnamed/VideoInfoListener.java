/*
 * Player callback that, each time it fires, passes the media player and the activity it was built
 * for to the static PlayActivity.updatePlayerInfo.
 */
package unnamed;

import com.seldeno.homeca.common.ui.PlayActivity;

import org.lanbenex.ijkplayerlib.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The player's info each second goes to the screen. */
public class VideoInfoListener implements IjkVideoView.OnVideoInfoListener {
    public final PlayActivity activity;

    public VideoInfoListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoInfo(IMediaPlayer mp) {
        PlayActivity.updatePlayerInfo(activity, mp);
    }
}
