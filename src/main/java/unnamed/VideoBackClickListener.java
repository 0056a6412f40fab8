/*
 * Handles a back click on a VideoView. If VideoView.a returns an object, its onBack is called;
 * otherwise, if VideoView.b returns one, it is finished. When both return null, nothing happens.
 */
package unnamed;

import org.lanbenex.ijkplayerlib.widget.controller.VideoView;

public class VideoBackClickListener implements BackClickListener {
    public final VideoView videoView;

    public VideoBackClickListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onBackClick() {
        if (VideoView.a(videoView) != null) {
            VideoView.a(videoView).onBack();
        } else if (VideoView.b(videoView) != null) {
            VideoView.b(videoView).finish();
        }
    }
}
