package unnamed;

import android.widget.Toast;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.PlayActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** A video that can't be played shows the app's error; the error is handled. */
public class PlayErrorListener implements IMediaPlayer.OnErrorListener {
    public final PlayActivity activity;

    public PlayErrorListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Toast.makeText(activity, R.string.errplayvideo, Toast.LENGTH_SHORT).show();
        PlayActivity.updatePlaying(activity, true);
        // Returning true tells the player the error was handled.
        return true;
    }
}
