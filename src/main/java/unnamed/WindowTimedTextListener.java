/*
 * Passes the text of each timed-text event from the media player to the video view through
 * IjkWindowVideoView.m.
 */
package unnamed;

import android.annotation.TargetApi;

import org.lanbenex.ijkplayerlib.widget.util.IjkWindowVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

public class WindowTimedTextListener implements IMediaPlayer.OnTimedTextListener {
    public final IjkWindowVideoView view;

    public WindowTimedTextListener(IjkWindowVideoView videoView) {
        this.view = videoView;
    }

    @Override
    @TargetApi(16)
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        // A null timed-text object is skipped. TargetApi(16) only silences lint for API 16 calls
        // and adds no runtime check.
        if (text != null) {
            IjkWindowVideoView.m(this.view).setText(text.getText());
        }
    }
}
