/*
 * Handles the player's prepared event for an IjkWindowVideoView through the view's static helpers.
 * It passes in the current time, the value 2 and the player's width and height, and it calls
 * onPrepared on the object from q and enables the object from s when each is non-null. It then
 * seeks to a pending position and either starts playback or shows the object from s, as the size
 * checks allow.
 */
package unnamed;

import org.lanbenex.ijkplayerlib.widget.util.IjkWindowVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    public final IjkWindowVideoView view;

    public VideoPreparedListener(IjkWindowVideoView videoView) {
        view = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        IjkWindowVideoView.b(view, System.currentTimeMillis());

        IjkWindowVideoView.j(this.view, 2);

        if (IjkWindowVideoView.q(view) != null) {
            IjkWindowVideoView.q(view).onPrepared(IjkWindowVideoView.r(view));
        }

        if (IjkWindowVideoView.s(view) != null) {
            IjkWindowVideoView.s(view).setEnabled(true);
        }

        IjkWindowVideoView.a(view, iMediaPlayer.getVideoWidth());
        IjkWindowVideoView.b(view, iMediaPlayer.getVideoHeight());

        // When c gives zero, no seek is made before the start decision.
        int seekToPosition = IjkWindowVideoView.c(view);
        if (seekToPosition != 0) {
            view.seekTo(seekToPosition);
        }

        // Without a known video size playback starts at once; otherwise the render view is sized first.
        if (IjkWindowVideoView.a(view) == 0 || IjkWindowVideoView.b(view) == 0) {
            if (IjkWindowVideoView.f(view) == 3) {
                view.start();
            }
        } else if (IjkWindowVideoView.p(view) != null) {
            // The object from p receives the values from a, b, l and o before the start check
            // below reads it.
            IjkWindowVideoView.p(view).setVideoSize(IjkWindowVideoView.a(view), IjkWindowVideoView.b(view));
            IjkWindowVideoView.p(view).setVideoSampleAspectRatio(IjkWindowVideoView.l(view), IjkWindowVideoView.o(view));
            // Starting needs either no wait for a resize or d and e exactly equal to a and b; if a
            // and b give 640 and 360, d and e must give 640 and 360.
            if (!IjkWindowVideoView.p(view).shouldWaitForResize() ||
                    (IjkWindowVideoView.d(view) == IjkWindowVideoView.a(view) &&
                            IjkWindowVideoView.e(view) == IjkWindowVideoView.b(view))) {
                // Only a 3 from f starts playback; otherwise a paused player with a seek target or
                // a position above 0 gets show(0) on the object from s.
                if (IjkWindowVideoView.f(view) == 3) {
                    view.start();
                    if (IjkWindowVideoView.s(view) != null) {
                        IjkWindowVideoView.s(view).show();
                    }
                } else if (!view.isPlaying() &&
                        (seekToPosition != 0 || view.getCurrentPosition() > 0) &&
                        IjkWindowVideoView.s(view) != null) {
                    IjkWindowVideoView.s(view).show(0);
                }
            }
        }
    }
}
