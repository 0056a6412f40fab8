// Stand-in for ijkplayer's IjkMediaPlayer, which no registry serves. It decodes and renders nothing: it takes a data
// source, reports prepared, reports rendering start on the first start, keeps a clock-driven position while playing
// and reports completion when it reaches the source's duration (from MediaMetadataRetriever; 0 = unknown: never);
// a local file that isn't there is an error.
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnErrorListener onErrorListener;
	private OnInfoListener onInfoListener;
	private String dataSource;
	private long duration, position, startedAt;
	private boolean playing;

	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			playing = false;
			position = duration;
			if (onCompletionListener != null)
				onCompletionListener.onCompletion(IjkMediaPlayer.this);
		}
	};

	public void setDataSource(String path) {
		dataSource = path;
	}

	public void prepareAsync() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				try {
					if (!dataSource.contains("://") && !new java.io.File(dataSource).isFile())
						throw new IllegalArgumentException(dataSource);
					retriever.setDataSource(dataSource);
					String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
					duration = d == null ? 0 : Long.parseLong(d);
				} catch (RuntimeException e) {
					if (onErrorListener != null)
						onErrorListener.onError(IjkMediaPlayer.this, 1, 0);
					return;
				} finally {
					try {
						retriever.release();
					} catch (Exception ignored) {
					}
				}
				if (onPreparedListener != null)
					onPreparedListener.onPrepared(IjkMediaPlayer.this);
			}
		});
	}

	public void start() {
		if (playing)
			return;
		playing = true;
		startedAt = SystemClock.uptimeMillis();
		// This fires on any start at position 0, after seekTo(0) included. ijkplayer sends it
		// once, when the first frame is drawn.
		if (position == 0 && onInfoListener != null)
			onInfoListener.onInfo(this, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		if (duration > 0)
			handler.postDelayed(completion, Math.max(0, duration - position));
	}

	public void pause() {
		if (!playing)
			return;
		position += SystemClock.uptimeMillis() - startedAt;
		playing = false;
		handler.removeCallbacks(completion);
	}

	/** Moves to ms (within the duration) and plays on from there. */
	public void seekTo(long ms) {
		boolean wasPlaying = playing;
		pause();
		position = duration > 0 ? Math.min(ms, duration) : ms;
		if (wasPlaying)
			start();
	}

	public long getCurrentPosition() {
		return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
	}

	public long getDuration() {
		return duration;
	}

	public void stop() {
		pause();
	}

	/**
	 * This stub only pauses and drops the listeners, so the player still works afterwards.
	 * ijkplayer's release frees the native player.
	 */
	public void release() {
		pause();
		handler.removeCallbacksAndMessages(null);
		onPreparedListener = null;
		onCompletionListener = null;
		onErrorListener = null;
		onInfoListener = null;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		onInfoListener = l;
	}

	// Playback statistics: nothing is fetched or decoded here, so all are zero.
	public float getVideoOutputFramesPerSecond() {
		return 0;
	}

	public float getVideoDecodeFramesPerSecond() {
		return 0;
	}

	public long getVideoCachedDuration() {
		return 0;
	}

	public long getAudioCachedDuration() {
		return 0;
	}

	public long getVideoCachedBytes() {
		return 0;
	}

	public long getAudioCachedBytes() {
		return 0;
	}

	public long getTcpSpeed() {
		return 0;
	}

	public long getBitRate() {
		return 0;
	}

	public long getSeekLoadDuration() {
		return 0;
	}
}
