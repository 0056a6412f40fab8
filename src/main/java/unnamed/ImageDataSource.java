/*
 * Listens for media player info events, keeping a short history of event codes and updating the
 * video view's loading indicator and controls. The history restarts on code 10005 and otherwise
 * grows to at most six entries. Buffering start shows the loading state; buffering end and
 * rendering start hide it, re-enable the seek bar and play/pause button, and mark the view as
 * playing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.lanbenex.ijkplayerlib.widget.controller.VideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

   public class ImageDataSource implements IMediaPlayer.OnInfoListener {
    public final VideoView view;
    public final ArrayList infoHistory;
    public final PlayerInfoHelper controller;
    public final ArrayList pendingInfos;

    public ImageDataSource(VideoView view, ArrayList infoHistory, PlayerInfoHelper controller, ArrayList pendingInfos) {
        this.view = view;
        this.infoHistory = infoHistory;
        this.controller = controller;
        this.pendingInfos = pendingInfos;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        String video;
        video = "onInfo: what= " + what + ", extra= " + extra;
        // Example: history [3, 701] plus 702 gives [3, 701, 702]; once six codes are stored, later
        // ones are dropped until 10005 clears it.
        if (what == 10005) {
            infoHistory.clear();
            infoHistory.add(what);
        } else if (infoHistory.size() < 6) {
            infoHistory.add(what);
        }
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                view.showVideoLoading();
                // The FragmentTaskPoller keeps a reference to this listener and is posted to run
                // later, not inline.
                VideoView.k(view).post(new FragmentTaskPoller(this));
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                view.hideVideoLoading();
                TextUtils.isEmpty(VideoView.j(view));
                VideoView.i(view).getSeekBar().setEnabled(true);
                VideoView.i(view).getIvPlayPause().setEnabled(true);
                view.updatePlayState(true);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                view.hideVideoLoading();
                TextUtils.isEmpty(VideoView.h(view).getPath());
                VideoView.i(view).getSeekBar().setEnabled(true);
                VideoView.i(view).getIvPlayPause().setEnabled(true);
                view.updatePlayState(true);
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                view.hideVideoLoading();
                TextUtils.isEmpty(VideoView.h(view).getPath());
                VideoView.i(view).getSeekBar().setEnabled(true);
                VideoView.i(view).getIvPlayPause().setEnabled(true);
                view.updatePlayState(true);
                // The history check only works while the video-rendering code is among the first
                // six recorded.
                if (!infoHistory.contains(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)) {
                    TextUtils.isEmpty(VideoView.j(view));
                }
                break;
            default:
                break;
        }
        // Returning true marks every info event as handled, including unmatched codes.
        return true;
    }
}
