/*
 * Completion listener that rewinds the beep player to position zero so the same player can play
 * again; the constructor keeps nothing.
 */
package unnamed;

import android.media.MediaPlayer;

import com.seldeno.homeca.common.ui.CaptureActivity;

public class BeepListener implements MediaPlayer.OnCompletionListener {
    public BeepListener(CaptureActivity captureActivity) {
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
