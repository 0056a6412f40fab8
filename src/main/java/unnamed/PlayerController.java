package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.lanbenex.ijkplayerlib.widget.media.IjkVideoView;

import java.util.Locale;

/**
 * The player's controls over its video view: the seek bar seeks and, while the panel follows the
 * playback, shows the position every second (handed on to the sync-progress listener). Volume,
 * brightness, ratios and gestures are settings of the video's screen kept here.
 */
public class PlayerController {
    /** The panel's gestures: brightness, volume and progress slides, and their end. */
    public interface GestureListener {
        void endGesture();

        void onBrightnessSlide(float brightness);

        void onProgressSlide(long position, long duration, int offsetSeconds);

        void onVolumeSlide(int volume);
    }

    /** Hears the position shown, in ms. */
    public interface OnSyncProgressListener {
        void syncProgress(long position, long duration);
    }

    public final Activity activity;
    public final IjkVideoView videoView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View videoParentLayout, autoControlView;
    public SeekBar seekBar;
    public PlayerControlPanel.OperatorPanelListener panelListener;
    public GestureListener gestureListener;
    public OnSyncProgressListener syncProgressListener;
    public int videoParentRatio, videoRatio, speed = 1;
    public boolean portrait, gestureEnabled, autoControlPanel, volumeControl, brightnessControl;

    public final Runnable sync = new Runnable() {
        @Override
        public void run() {
            long position = videoView.getCurrentPosition(), duration = videoView.getDuration();
            if (seekBar != null) {
                seekBar.setMax((int) duration);
                seekBar.setProgress((int) position);
            }
            if (syncProgressListener != null)
                syncProgressListener.syncProgress(position, duration);
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerController(Activity activity, IjkVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public PlayerController setVideoParentLayout(View layout) {
        videoParentLayout = layout;
        return this;
    }

    public PlayerController setVideoController(SeekBar bar) {
        seekBar = bar;
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
            }
        });
        return this;
    }

    public PlayerController setVolumeController() {
        volumeControl = true;
        return this;
    }

    public PlayerController setBrightnessController() {
        brightnessControl = true;
        return this;
    }

    public PlayerController setVideoParentRatio(int ratio) {
        videoParentRatio = ratio;
        return this;
    }

    public PlayerController setVideoRatio(int ratio) {
        videoRatio = ratio;
        return this;
    }

    public PlayerController setPortrait(boolean portrait) {
        this.portrait = portrait;
        return this;
    }

    public PlayerController setKeepScreenOn(boolean keepScreenOn) {
        videoView.setKeepScreenOn(keepScreenOn);
        return this;
    }

    public PlayerController setAutoControlListener(View view) {
        autoControlView = view;
        return this;
    }

    public PlayerController setPanelControl(PlayerControlPanel.OperatorPanelListener listener) {
        panelListener = listener;
        return this;
    }

    public PlayerController setSyncProgressListener(OnSyncProgressListener listener) {
        syncProgressListener = listener;
        return this;
    }

    public PlayerController setGestureListener(GestureListener listener) {
        gestureListener = listener;
        return this;
    }

    public PlayerController setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
        return this;
    }

    /** The panel follows the playback: the position is shown every second. */
    public PlayerController setAutoControlPanel(boolean auto) {
        autoControlPanel = auto;
        handler.removeCallbacks(sync);
        if (auto)
            handler.post(sync);
        return this;
    }

    public PlayerController setSpeed(int speed) {
        this.speed = speed;
        return this;
    }

    public void onConfigurationChanged() {
        portrait = activity.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onDestroy() {
        handler.removeCallbacks(sync);
        videoView.setKeepScreenOn(false);
    }

    /** A time in ms as "mm:ss" (or "h:mm:ss"). */
    public static String generateTime(long time) {
        long seconds = time / 1000;
        return seconds >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A speed in bytes per second, as "12.3 KB/s". */
    public static String formatedSpeed(long bytes) {
        if (bytes < 1024)
            return String.format(Locale.US, "%d B/s", bytes);
        if (bytes < 1024 * 1024)
            return String.format(Locale.US, "%.1f KB/s", bytes / 1024f);
        return String.format(Locale.US, "%.1f MB/s", bytes / 1024f / 1024f);
    }
}
