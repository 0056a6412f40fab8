/*
 * When a seek completes, passes the current wall-clock time in milliseconds to the static
 * IjkVideoView.a for the captured view.
 */
package unnamed;

import org.lanbenex.ijkplayerlib.widget.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoSeekCompleteListener implements tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener {
    public final IjkVideoView view;
    public VideoSeekCompleteListener(IjkVideoView view){
        this.view = view;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        IjkVideoView.a(this.view, System.currentTimeMillis());
    }
}
