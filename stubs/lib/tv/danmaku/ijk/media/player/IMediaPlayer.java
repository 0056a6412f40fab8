// Stand-in for ijkplayer's IMediaPlayer, which no registry serves: the player type and the listeners the app uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
	boolean isPlaying();

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}
}
