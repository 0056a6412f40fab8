package unnamed;

import org.lanbenex.ijkplayerlib.widget.controller.VideoView;

/**
 * Player-control listener that reacts only to play toggles; orientation and progress events are
 * ignored.
 */
public class PlayToggleListener implements PlayerControlListener {

    public final VideoView videoView;

    public PlayToggleListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onOrientationChange() {

    }

    @Override
    public void onPlayTurn() {
        // Calls updatePlayState(false) when the object returned by VideoView.f reports isPlaying,
        // and updatePlayState(true) otherwise.
        if (VideoView.f(videoView).isPlaying())
            videoView.updatePlayState(false);
        else
            videoView.updatePlayState(true);
    }

    @Override
    public void onProgressChange(int key, int progress) {

    }
}
