/*
 * Wraps one IjkMediaPlayer at a time: setVideoPath replaces any previous player and prepares the
 * new one asynchronously. The view listens to the player itself and forwards each event to the
 * listener set. targetPlaying records whether play was asked for, so a start made before
 * preparation is applied in onPrepared. prepared gates the calls that need a ready player.
 */
package org.lanbenex.ijkplayerlib.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video view over an IjkMediaPlayer: opens the path, starts once prepared when start was asked
 * for, hands the player's callbacks to the set listeners and reports playback info every second
 * while that is on.
 */
public class IjkVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    public interface OnVideoInfoListener {
        void onVideoInfo(IMediaPlayer mp);
    }

    /**
     * Main looper, so the info task runs on the UI thread whichever thread calls startVideoInfo.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IjkMediaPlayer mediaPlayer;
    /**
     * prepared applies to the current player only; targetPlaying is the caller's requested state
     * and survives a new path.
     */
    private boolean prepared, targetPlaying;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private OnVideoInfoListener videoInfoListener;

    private final Runnable videoInfoTask = new Runnable() {
        @Override
        public void run() {
            if (videoInfoListener != null && mediaPlayer != null)
                videoInfoListener.onVideoInfo(mediaPlayer);
            // Reposts even without a listener or player, so it runs until stopVideoInfo or
            // enterBackground removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        // false keeps targetPlaying, so a view already told to play starts the new path once it is
        // prepared.
        release(false);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        prepared = true;
        if (onPreparedListener != null)
            onPreparedListener.onPrepared(mp);
        // A start requested before preparation finished takes effect here, after the listener has
        // run.
        if (targetPlaying)
            mediaPlayer.start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Clears the request to play, so a path set afterwards waits for start.
        targetPlaying = false;
        if (onCompletionListener != null)
            onCompletionListener.onCompletion(mp);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        targetPlaying = false;
        // The error counts as handled only when a listener exists and returns true.
        return onErrorListener != null && onErrorListener.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
    }

    public void start() {
        // Before preparation only the request is stored; onPrepared acts on it.
        if (mediaPlayer != null && prepared)
            mediaPlayer.start();
        targetPlaying = true;
    }

    public void pause() {
        if (mediaPlayer != null && prepared)
            mediaPlayer.pause();
        targetPlaying = false;
    }

    public void seekTo(long ms) {
        if (mediaPlayer != null && prepared)
            mediaPlayer.seekTo(ms);
    }

    public long getCurrentPosition() {
        // Returns 0 while there is no player or it is still preparing.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mediaPlayer != null)
            mediaPlayer.stop();
        // true also clears the request to play, unlike the release done by setVideoPath.
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (clearTargetState)
            targetPlaying = false;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setVideoInfoListener(OnVideoInfoListener l) {
        videoInfoListener = l;
    }

    public void startVideoInfo() {
        // Removing first keeps a repeated call from running two copies of the task.
        handler.removeCallbacks(videoInfoTask);
        handler.post(videoInfoTask);
    }

    public void stopVideoInfo() {
        handler.removeCallbacks(videoInfoTask);
    }

    // Background play (a service keeping the player while the screen is away) is not part of this
    // build, so the screen pauses on stop and there is nothing to enter or stop.
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void enterBackground() {
        // Only the info reports stop; the player is left as it is.
        stopVideoInfo();
    }

    public void stopBackgroundPlay() {
    }
}
