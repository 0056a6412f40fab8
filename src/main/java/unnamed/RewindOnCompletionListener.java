package unnamed;

import android.media.MediaPlayer;

import com.seldeno.homeca.common.ui.CaptureActivity;

public class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public RewindOnCompletionListener(CaptureActivity captureActivity) {
    }

    /**
     * Rewinds to the start without restarting playback. The activity argument is unused.
     */
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
