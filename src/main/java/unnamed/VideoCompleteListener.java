/*
 * Completion listener with an empty onComplete; the video view passed to the constructor is not
 * kept.
 */
package unnamed;

import org.lanbenex.ijkplayerlib.widget.controller.VideoView;

public class VideoCompleteListener implements CompletionListener {

    public VideoCompleteListener(VideoView videoView) {
    }

    @Override
    public void onComplete() {
    }
}
