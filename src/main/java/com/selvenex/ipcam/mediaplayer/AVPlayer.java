package com.selvenex.ipcam.mediaplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

/**
 * Plays a camera's stream on a view: pushed video frames (type 0; subtype 0 H.264, else H.265)
 * go to the decoder of the subclass and, while recording, to a MediaRecorder; audio frames (type
 * 1, 16-bit PCM at 8 kHz) play while audio is on.
 */
public abstract class AVPlayer {
	public View mView;
	public Surface mSurface;
	public TextureView mTextureView;
	public snapCompleteCallback mSnapCallback;
	public SpsPps mSpsPps = new SpsPps();
	public VpsSpsPps mVpsSpsPps = new VpsSpsPps();
	public int mCodec;
	public int mPlayStatus;
	public AudioTrack mAudioTrack;
	public MediaRecorder mRecorder;

	public AVPlayer(View view) {
		mView = view;
		updateView();
	}

	/**
	 * decoderType 0 decodes in hardware onto the view, 1 in software onto it, any other hands
	 * decoded frames to yuv.
	 */
	public static AVPlayer create(int decoderType, int codec, View view, yuvDataCallback yuv) {
		// mCodec is set after construction, so subclass constructors see it as 0.
		AVPlayer player = decoderType == 0 ? new HardPlayer(view) : decoderType == 1 ? new SoftPlayer(view) : new RenderPlayer(yuv);
		player.mCodec = codec;
		return player;
	}

	/**
	 * A TextureView whose SurfaceTexture is not yet available leaves mSurface unchanged, as does
	 * any view that is neither kind. Call again once the texture exists.
	 */
	public void updateView() {
		mTextureView = mView instanceof TextureView ? (TextureView) mView : null;
		if (mTextureView != null && mTextureView.getSurfaceTexture() != null)
			mSurface = new Surface(mTextureView.getSurfaceTexture());
		else if (mView instanceof SurfaceView)
			mSurface = ((SurfaceView) mView).getHolder().getSurface();
	}

	public void push(int type, int subtype, byte[] data, long timestamp) {
		if (type == 0) {
			// Parameter sets are parsed only until found. For H.264 both the SPS and the PPS must
			// be present before the scanning stops.
			if (subtype == 0 && (mSpsPps.mspsData == null || mSpsPps.mppsData == null))
				mSpsPps.checkFrame(data);
			else if (subtype != 0 && mVpsSpsPps.mVpsSpsPpsData == null)
				mVpsSpsPps.checkFrame(data);
			// Set by any video frame, even one that arrives before the parameter sets.
			mPlayStatus = 1;
		} else if (mAudioTrack != null) {
			// Audio frames are dropped while audio is off. In stream mode write blocks until the
			// bytes are queued.
			mAudioTrack.write(data, 0, data.length);
		}
		// Read once into a local, so a stopRecord on another thread cannot null the field between
		// the check and the call.
		MediaRecorder recorder = mRecorder;
		if (recorder != null)
			recorder.write(type, subtype, data, timestamp);
	}

	public void close() {
		// Sets status 0, so startRecord refuses until video is pushed again.
		stopRecord();
		endAudio();
		mPlayStatus = 0;
	}

	public int getCodec() {
		return mCodec;
	}

	public View getView() {
		return mView;
	}

	/** 1 once video is playing. */
	public int getPlayStatus() {
		return mPlayStatus;
	}

	/** Plays the audio frames, in the given audio session when it is not -1. */
	public void startAudio(int sessionId) {
		// Releases any earlier track first, so at most one track is held.
		endAudio();
		int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// Session -1 plays on the music stream. Any other value plays on the voice-call stream,
		// tied to that session.
		mAudioTrack = sessionId == -1
				? new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM)
				: new AudioTrack(AudioManager.STREAM_VOICE_CALL, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM, sessionId);
		mAudioTrack.play();
	}

	public void endAudio() {
		if (mAudioTrack != null) {
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}

	/** Records the stream to an MP4 file at path: 0, or -1 when nothing is playing. */
	public int startRecord(String path) {
		// Refuses until at least one video frame has been pushed.
		if (mPlayStatus != 1)
			return -1;
		// A running recording is released and replaced.
		stopRecord();
		mRecorder = new MediaRecorder(path, false);
		return 0;
	}

	public void stopRecord() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** Saves the picture shown to path and reports to callback: 0, or -1 when it can't. */
	public int snapShot(String path, snapCompleteCallback callback) {
		// The base class always returns -1 and never calls the callback.
		return -1;
	}

	public int isKeyFrameH264(byte[] data) {
		for (int[] nal : SpsPps.nals(data)) {
			// The H.264 NAL type is the low 5 bits of the byte after the 4-byte start code, e.g.
			// 0x65 & 0x1f = 5 (IDR). SPS (7) and PPS (8) also count as key.
			int type = data[nal[0] + 4] & 0x1f;
			if (type == 5 || type == 7 || type == 8)
				return 1;
		}
		return 0;
	}

	public int isKeyFrameH265(byte[] data) {
		for (int[] nal : SpsPps.nals(data)) {
			// The H.265 type is bits 1 to 6 of the first header byte, e.g. (0x26 & 0x7E) >> 1 =
			// 19. Types 16 to 21 are IRAP pictures; 32 to 34 are VPS, SPS and PPS.
			int type = (data[nal[0] + 4] & 0x7E) >> 1;
			if (type >= 16 && type <= 21 || type >= 32 && type <= 34)
				return 1;
		}
		return 0;
	}

	/**
	 * Abstract classes with empty defaults, so users override only what they need.
	 */
	public abstract static class yuvDataCallback {
		public void onData(int width, int height, byte[] data) {
		}
	}

	public abstract static class snapCompleteCallback {
		public void onSnap(int result, String path) {
		}
	}
}
