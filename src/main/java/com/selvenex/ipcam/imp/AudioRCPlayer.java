/*
 * Plays compressed audio received from a camera and captures microphone audio to send back.
 * Playback is a two-stage pipeline: pushAudio puts encoded chunks on audioBufferQueue,
 * DecodeThread turns each chunk into 16-bit PCM on audioOutputBufferQueue, and OutputThread writes
 * that PCM to a streaming AudioTrack. Both threads loop while mIsRun is true; startPlay sets it
 * and stopPlay clears it. Talk runs separately in a TalkThread that records 8 kHz mono PCM,
 * encodes it on one helper thread and hands the encoded frames to a MediaFetch on another.
 */
package com.selvenex.ipcam.imp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.mediaplayer.AudioCodec;

import java.util.LinkedList;
import java.util.Queue;

public class AudioRCPlayer {
	private final String LOGTAG = "AudioRCPlayer";
	private TalkThread tthread;

	private AudioTrack mAudioTrack = null;
	private int mMinBufSize = 0;
	private boolean mIsRun = false;
	private int mSampleRateInHZ = 8000;
	private int mChannelNumber = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * DecodeThread reads this for every chunk it takes, so a change made through the two-argument
	 * pushAudio also applies to chunks that are already queued.
	 */
	private int mAudioCodecType = 0;// 0 adpcm 1 g711
	/**
	 * Holds encoded chunks waiting for DecodeThread. Every access that changes it locks the queue
	 * itself, because LinkedList has no internal locking.
	 */
	private Queue<byte[]> audioBufferQueue = new LinkedList<byte[]>();
	/**
	 * Holds decoded PCM chunks waiting for OutputThread, locked on itself in the same way.
	 */
	private Queue<byte[]> audioOutputBufferQueue = new LinkedList<byte[]>();

	/**
	 * When a push finds more than this many chunks queued, it drops the whole backlog before
	 * adding. With 200, the push that finds 201 chunks clears them, so the queue never holds more
	 * than 201.
	 */
	public static int MaxAudioSize = 200;

	public AudioRCPlayer() {

	}

	/**
	 * minBufSize is only stored here, because initPlayer replaces it with
	 * AudioTrack.getMinBufferSize when it builds the track.
	 */
	public AudioRCPlayer(int sampleRateInHZ, int channelNumber,
			int audioFormat, int minBufSize) {
		mSampleRateInHZ = sampleRateInHZ;
		mChannelNumber = channelNumber;
		mAudioFormat = audioFormat;
		mMinBufSize = minBufSize;
	}

	/**
	 * Builds the track once and sizes it to the platform minimum buffer for the current rate,
	 * channel and encoding. If a track already exists, it does nothing.
	 */
	private void initPlayer() {
		if (mAudioTrack != null) {

		} else {
			mMinBufSize = AudioTrack.getMinBufferSize(mSampleRateInHZ,
					mChannelNumber, mAudioFormat);
			mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					mSampleRateInHZ, mChannelNumber, mAudioFormat, mMinBufSize,
					AudioTrack.MODE_STREAM);
		}
	}

	/**
	 * Starts a new TalkThread on each call without closing an earlier one, so the field then
	 * refers only to the newest thread.
	 */
	public void startTalk(MediaFetch mediaFetch) {
		tthread = new TalkThread(mediaFetch);
		tthread.start();
	}

	/**
	 * Nulling the field makes repeated calls do nothing.
	 */
	public void stopTalk() {
		if (tthread != null) {
			tthread.close();
			tthread = null;
		}
	}

	/**
	 * mIsRun must be set before the threads start, or their loops would exit at once. Each call
	 * starts a fresh pair of threads.
	 */
	public void startPlay() {
		mIsRun = true;
		new DecodeThread().start();
		new OutputThread().start();
	}

	/**
	 * Clearing mIsRun ends both playback loops on their next check and makes pushAudio drop its
	 * input. The track is released here, on the caller's thread.
	 */
	public void stopPlay() {
		mIsRun = false;
		if (mAudioTrack != null) {
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}

	/**
	 * Input is ignored unless playback is running, so chunks pushed before startPlay or after
	 * stopPlay are lost.
	 */
	public void pushAudio(byte[] buffer) {
		if (mIsRun) {
			synchronized (audioBufferQueue) {
				if (audioBufferQueue.size() > MaxAudioSize) {
					audioBufferQueue.clear();
				}
				audioBufferQueue.add(buffer);
			}

		}
	}

	public void pushAudio(byte[] buffer, int audioCodecType) {
		if (mIsRun) {
			mAudioCodecType = audioCodecType;
			synchronized (audioBufferQueue) {
				if (audioBufferQueue.size() > MaxAudioSize) {
					audioBufferQueue.clear();
				}
				audioBufferQueue.add(buffer);
			}
		}
	}

	/**
	 * Copies size bytes starting at offset into a new array, so the caller can reuse buffer
	 * afterwards. An offset plus size that runs past buffer throws ArrayIndexOutOfBoundsException.
	 */
	public void pushAudio(byte[] buffer, int offset, int size) {
		if (mIsRun) {
			byte[] array = new byte[size];
			for (int i = 0; i < array.length; i++) {
				array[i] = buffer[offset + i];
			}
			pushAudio(array);
		}
	}

	public void release() {
		stopPlay();
		stopTalk();
	}

	public class DecodeThread extends Thread {
		@Override
		public void run() {
			while (mIsRun) {
				// The emptiness check runs outside the lock, so poll can still return null; the
				// null check below covers that case. The lock is held only for the poll, so
				// decoding does not block pushAudio.
				if (audioBufferQueue != null && !audioBufferQueue.isEmpty()) {
					byte[] buf = null;
					synchronized (audioBufferQueue) {
						buf = audioBufferQueue.poll();
					}
					if (buf != null) {
						byte[] decodeBuf = null;
						// A codec type other than 0 or 1 leaves decodeBuf null. That null is still
						// queued, and OutputThread then sleeps 10 ms instead of writing.
						switch (mAudioCodecType) {
						case 0:
							Log.v(LOGTAG,
									"-----------------this is adpcm, buffer length is "
											+ buf.length
											+ "-----------------");
							// ADPCM output is four times the input, so 160 bytes become 640 bytes
							// of 16-bit PCM.
							decodeBuf = new byte[buf.length * 4];
							AudioCodec.adpcm_decode(buf, buf.length, decodeBuf);
							break;
						case 1:
							Log.v(LOGTAG,
									"-----------------this is g711, buffer length is "
											+ buf.length
											+ "-----------------");
							// G.711 A-law uses one byte per sample, and each sample becomes two
							// bytes, so 320 bytes become 640.
							decodeBuf = new byte[buf.length * 2];
							AudioCodec.g711alaw_decode(buf, buf.length,
									decodeBuf);
							break;
						}
						synchronized (audioOutputBufferQueue) {
							audioOutputBufferQueue.add(decodeBuf);
						}
					}
				} else {
					Log.v(LOGTAG,
							"-----------------audio buffer is empty-----------------");
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Creates the track on this thread if needed, then writes each decoded chunk. The write
	 * happens while the output queue lock is held, so DecodeThread cannot enqueue until a blocking
	 * stream write returns.
	 */
	public class OutputThread extends Thread {
		@Override
		public void run() {
			if (mAudioTrack == null) {
				initPlayer();
			}
			// If there is no track, the thread ends without playing anything.
			if (mAudioTrack != null) {
				mAudioTrack.play();
				while (mIsRun) {
					synchronized (audioOutputBufferQueue) {
						if (audioOutputBufferQueue != null
								&& !audioOutputBufferQueue.isEmpty()) {
							byte[] buf = null;
							buf = audioOutputBufferQueue.poll();
							if (buf != null) {
								try {
									mAudioTrack.write(buf, 0, buf.length);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									sleep(10);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The field initializers create the 8 kHz mono 16-bit AudioRecord when the thread object is
	 * constructed, before start is called.
	 */
	private class TalkThread extends Thread {
		private int m_out_size = 160;
		/**
		 * Each read of 640 bytes is 320 16-bit samples, which is 40 ms at 8 kHz.
		 */
		private int m_in_size = 640;
		private MediaFetch meidaFetch = null;
	    /**
	     * 1 selects G.711 A-law and any other value selects ADPCM. Nothing assigns this field
	     * after construction.
	     */
	    private int mAudioEncodeType = 1;
		private Queue<byte[]> recordInputBufferQueue= new LinkedList<byte[]>();
		private Queue<byte[]> recordOutputBufferQueue= new LinkedList<byte[]>();
		
		private int m_in_buf_size = AudioRecord.getMinBufferSize(8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		protected AudioRecord m_in_rec = new AudioRecord(
				MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, m_in_buf_size);
		private boolean m_keep_running = true;

		public TalkThread(MediaFetch meidaFetch) {
			this.meidaFetch = meidaFetch;
		}

		/**
		 * Three loops run at once: this thread fills recordInputBufferQueue from the microphone,
		 * the first helper encodes each block, and the second passes the encoded blocks to
		 * sendTalkData. All three stop once m_keep_running is false.
		 */
		public void run() {
			try {
				new Thread() {
			        public void run()
			        {	
						
						// A 640-byte block encodes to 320 bytes with G.711 (one byte per sample)
						// or to 160 bytes with ADPCM.
						if(mAudioEncodeType == 1) {
							m_out_size = 320;
						} else {
							m_out_size = 160;
						}
						while (m_keep_running) {
							
							synchronized (recordInputBufferQueue) {
								if(recordInputBufferQueue != null && !recordInputBufferQueue.isEmpty()) {
									byte[] buffer = recordInputBufferQueue.poll();
									byte[] out_buffer = new byte[m_out_size];
									if (mAudioEncodeType == 1) {
										AudioCodec.g711alaw_encode(buffer, m_in_size,
												out_buffer);
									}
									else
										AudioCodec.adpcm_encode(buffer, m_in_size,
												out_buffer);
									synchronized (recordOutputBufferQueue) {
										if(recordOutputBufferQueue != null) {
											recordOutputBufferQueue.add(out_buffer);
										}
									}
								}
							}	
						}
			        }
			    }.start();
			    
			    new Thread() {
			        public void run()
			        {	
			        	while (m_keep_running) {
							synchronized (recordOutputBufferQueue) {
								if(recordOutputBufferQueue != null && !recordOutputBufferQueue.isEmpty()){
									byte[] buffer = recordOutputBufferQueue.poll();
									// sendTalkData runs while the output queue lock is held, so
									// the encoder waits for it to return before it can enqueue.
									meidaFetch.sendTalkData(buffer);
								}
							}
			        	}
			        }
			    }.start();
			    
				m_in_rec.startRecording();
				while (m_keep_running) {
					// Each read fills a fresh array, so queued blocks never share storage.
					byte[] buffer = new byte[m_in_size];
					m_in_rec.read(buffer, 0, m_in_size);
					synchronized (recordInputBufferQueue) {
						if(recordInputBufferQueue != null)
							recordInputBufferQueue.add(buffer);
					}	
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Clearing the flag stops all three loops on their next check. The recorder is stopped and
		 * released on the caller's thread.
		 */
		public void close() {
			m_keep_running = false;
			if (m_in_rec != null) {
				m_in_rec.stop();
				m_in_rec.release();
				m_in_rec = null;
			}
		}
	}
}
