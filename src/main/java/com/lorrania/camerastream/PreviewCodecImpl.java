/*
 * Encodes camera preview frames to H.264 with the platform MediaCodec and passes the encoded
 * units, plus microphone audio, to NativeCameraStream, one stream id per instance. Frames enter
 * through dispatchVideoFrame into a single shared slot. A dispatch thread for each instance takes
 * the newest frame, converts or scales it to the encoder's colour layout, then encodes it and/or
 * hands it to a stream callback. Three flags (monitoring, recording, stream callback) decide
 * whether any work happens. A static counter tracks how many instances have at least one flag on;
 * the one static AudioRecord posts audio only while that counter is nonzero, and an idle dispatch
 * thread releases it once the counter is zero. Recording runs on its own thread, which asks native
 * code for timed segments, and a timer turns frame counts into per-second rates.
 */
package com.lorrania.camerastream;

import android.graphics.ImageFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PreviewCodecImpl
{
	/**
	 * Number of instances that have at least one of monitoring, recording or stream callback on.
	 * Each instance adds at most one, because it increments only when its first flag turns on and
	 * decrements only when its last flag turns off. All changes happen under the class lock.
	 */
	public static volatile int m_videoStreamCounter = 0;
	public static final String TAG = "PreviewCodecImpl";
	
	public int m_streamId = 0;
	
	public MediaCodec m_mediaCodec = null;
	public ByteBuffer[] m_inputBuffers = null;
	public ByteBuffer[] m_outputBuffers = null;
	
	/**
	 * Encoder input colour format picked by selectColorFormat; -1 until an encoder has been
	 * created. The dispatch thread switches on it to choose the frame conversion.
	 */
	public int m_colorFormat = -1;

	public int m_previewWidth = 1280;
	public int m_previewHeight = 720;
	
	public int m_encodeWidth = 1280;
	public int m_encodeHeight = 720;
	
	public int m_bitRate = 4194304;
	public int m_frameRate = 30;
	public int m_frameInterval = 2;

	/**
	 * Cached codec config unit (NAL type 7) from the current encoder. It is cleared whenever the
	 * encoder is released, so a new encoder's config is captured again.
	 */
	public byte[] m_spsPps = null;
	
	/**
	 * Frames per second, overwritten each second by the timer; until the first tick both read the
	 * configured rate of 30.
	 */
	public volatile int m_encodeframeRateFlash = m_frameRate;
	public volatile int m_previewframeRateFlash = m_frameRate;
	
	public DispatchThread m_dispatchThreadRun = null;
	public Thread m_dispatchThread = null;
	
	/**
	 * Shared by all instances. It is created by the first encoder start that finds it null, and
	 * released by codecDestroy or by an idle dispatch thread once the stream counter is zero.
	 */
	public static AudioRecord m_audioRecord = null;
	
	public int m_sampleRate = 8000;	
	public int m_channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	public int m_audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Notification period in sample frames. It is derived in createAndStartEncoder as half the
	 * minimum buffer measured in samples.
	 */
	public int m_framePeriod = 0;
	public int m_audioRecBufSize = 0;
	/**
	 * Field initialisers run in declaration order, so with the defaults above these evaluate to 16
	 * bits and 1 channel.
	 */
	public int m_bSamples = (m_audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8);
	public int m_nChannels = (m_channelConfiguration == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);
	
	public long m_audioTimestampLast = 0;
	
	public volatile long m_encodeVideoFrameCount = 0;
	public volatile long m_previewVideoFrameCount = 0;
	
	/**
	 * One-shot request: the next frame queued in encodeAndPost carries the key-frame flag, and
	 * then this is cleared.
	 */
	public volatile boolean m_isRequestIFrame = false;
	public volatile boolean m_isMonitoring = false;
	public volatile boolean m_isRecording = false;
	public volatile boolean m_isFixedRecording = false;
	public volatile boolean m_isNeedStreamCallback = false;
	
	public IStreamCallback m_iStreamCallback = null;
	
	public Timer m_infoTimer = null;

	/**
	 * Single-slot hand-off between dispatch() on the camera side and the dispatch thread. Both
	 * access it under the DispatchThread monitor. It is sized w*h*3/2 for NV21, e.g. 1280x720
	 * gives 1382400 bytes.
	 */
	public byte[] m_frameBuffer = null;
	/**
	 * Timestamp of the frame in the slot. The dispatch thread processes the slot only when this is
	 * greater than the last one it took.
	 */
	public volatile long m_timeStamp = 0;

	public Thread m_nativeRecorderThread = null;
	public NativeRecorderRun m_nativeRecorderRun = null;
	/**
	 * Segment length in seconds used by the recorder thread.
	 */
	public int m_recInterval = 300;
	public IRecorderListener m_iRecorderListener = null;
		
	public PreviewCodecImpl(int streamId, int previewWidth, int previewHeight, int width, int height)
	{
		m_streamId = streamId;
		m_previewWidth = previewWidth;
		m_previewHeight = previewHeight;
		m_encodeWidth = width;
		m_encodeHeight = height;
		
		// Sized for the preview resolution, so any frame passed to dispatchVideoFrame must be no
		// longer than previewWidth*previewHeight*3/2 bytes.
		m_frameBuffer = new byte[m_previewWidth * m_previewHeight * 3/2];
		
		m_dispatchThreadRun = new DispatchThread(this);
		m_dispatchThread = new Thread(m_dispatchThreadRun);
		m_dispatchThread.start();
		
		m_infoTimer = new Timer();
		// Starts after 1 s and repeats every 1 s. Each tick moves the counts into the rate fields
		// and resets them, so the fields hold frames seen in the last second.
		m_infoTimer.schedule(new TimerTask() 
		{
			@Override
			public void run() 
			{
				m_encodeframeRateFlash = (int)m_encodeVideoFrameCount;
				m_encodeVideoFrameCount = 0;
				
				m_previewframeRateFlash = (int)m_previewVideoFrameCount;
				m_previewVideoFrameCount = 0;
			}
		}, 1000, 1000);
	}
	
	public static synchronized PreviewCodecImpl codecCreate(int streamId, 
			int previewWidth, int previewHeight, int width, int height)
	{
		return new PreviewCodecImpl(streamId, previewWidth, previewHeight, width, height);
	}
		
	/**
	 * Releases only the shared AudioRecord. Encoders and threads belong to instances and are
	 * stopped through release().
	 */
	public static synchronized void codecDestroy()
	{		
		if (m_audioRecord != null)
		{
			m_audioRecord.setRecordPositionUpdateListener(null);
			m_audioRecord.stop();
			m_audioRecord.release();
			m_audioRecord = null;
		}
	}

	/**
	 * For an NV21 source it prefers semi-planar (21) and falls back to planar (19). Any other
	 * type, an empty list or no match returns -1, which makes createAndStartEncoder fail.
	 */
	private int selectColorFormat(int type, int[] colorFormats) 
	{
		if (colorFormats.length == 0) 
		{
			return -1;
		}
		for (int i=0; i<colorFormats.length; i++)
		{
			String message = "Format: " + colorFormats[i];
		}			
		
		int format = -1;	
		if (type == ImageFormat.NV21)
		{
			for (int i = 0; i < colorFormats.length; i++) 
			{
				//MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
				if (colorFormats[i] == 21) 
				{
					format = colorFormats[i];
					return format;
				}				
			}
			for (int i = 0; i < colorFormats.length; i++) 
			{
				//MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
				if (colorFormats[i] == 19) 
				{
					format = colorFormats[i];
					return format;
				}				
			}	
		}
		
		return format;
	}
	
	private int createAndStartEncoder()
	{
		try 
		{
			// A checked IOException from creation or configuration is rethrown unchecked through
			// rethrowUnchecked, so it leaves the dispatch thread's run() rather than returning -1.
			m_mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			if (m_mediaCodec == null)
			{
				Log.e(TAG, "create " + MediaFormat.MIMETYPE_VIDEO_AVC +
						" encoder failed");
				return -1;
			}
			else
			{
				String message = "create and start encoder: " + MediaFormat.MIMETYPE_VIDEO_AVC +
						" " + m_encodeWidth + "x" + m_encodeHeight;
			}
			
			int sdkVersion = Build.VERSION.SDK_INT;
			if (sdkVersion < Build.VERSION_CODES.LOLLIPOP)
			{
				MediaCodecInfo mediaCodecInfo = m_mediaCodec.getCodecInfo();
				MediaCodecInfo.CodecCapabilities capabilities = 
						mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
				
				m_colorFormat = selectColorFormat(ImageFormat.NV21, 
						capabilities.colorFormats);
			}
			else
			{		
				m_colorFormat = selectColorFormat(ImageFormat.NV21, 
						m_mediaCodec.getCodecInfo().getCapabilitiesForType(
								MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats);
			}
			
			// This is the only path that returns nonzero; the dispatch thread then exits for good.
			if (m_colorFormat == -1)
			{
				Log.e(TAG, "No color format supported for " + MediaFormat.MIMETYPE_VIDEO_AVC + 
						" encoder");
				return -1;
			}		
			
			MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 
					m_encodeWidth, m_encodeHeight);
			mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, m_colorFormat);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, m_bitRate);
			mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, m_frameRate);
			//KEY_I_FRAME_INTERVAL : 创建视频流中关键帧的间隔，以秒计。
			mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, m_frameInterval);

			m_mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			m_mediaCodec.start();
			// Buffer arrays are indexed by the indices returned from
			// dequeueInputBuffer/dequeueOutputBuffer in encodeAndPost. The output array is
			// refreshed when the codec reports a change.
			m_inputBuffers = m_mediaCodec.getInputBuffers();
			m_outputBuffers = m_mediaCodec.getOutputBuffers();
		} 
		catch (IOException e) 
		{
			throw rethrowUnchecked(e);
		}
		
		// Audio capture is shared, so an instance that finds it already running only starts its
		// own encoder.
		if (m_audioRecord != null)
		{
			return 0;
		}
		
		String message = "Create and start audio record: " + m_sampleRate + "Hz";
		
		m_audioRecBufSize = AudioRecord.getMinBufferSize(m_sampleRate, m_channelConfiguration, m_audioFormat);
		// Bytes per sample frame are 16*1/8 = 2 with the defaults, so the divisor is 4 and the
		// period is half the buffer in samples. For example, a 640-byte minimum buffer gives 160
		// frames, which is 20 ms at 8000 Hz.
		m_framePeriod = m_audioRecBufSize / (2 * m_bSamples * m_nChannels / 8);
		
		try
		{
			m_audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 
					m_sampleRate,                     	
					m_channelConfiguration,                     	
	                m_audioFormat, 
	                m_audioRecBufSize);
		}catch(IllegalArgumentException e)
		{
			m_audioRecord = null;
			return 0;
		}
		
		m_audioRecord.setRecordPositionUpdateListener(new AudioRecordListener());
		m_audioRecord.setPositionNotificationPeriod(m_framePeriod);

		m_audioRecord.startRecording();
		
		// Half the buffer in bytes equals one notification period of samples. This first read is
		// discarded before the timestamp base is set.
		byte[] audioData = new byte[m_audioRecBufSize/2];
		m_audioRecord.read(audioData, 0, audioData.length);
		
		m_audioTimestampLast = System.currentTimeMillis();
		
		return 0;
	}
	
	// 不经包装直接抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		// The cast is unchecked, and T is inferred as RuntimeException at the call site, so the
		// checked exception propagates unwrapped and undeclared. The method always throws and
		// never returns a value.
		throw (T) thrown;
	}
	
	/**
	 * Each periodic notification reads one period of audio and stamps it on a grid of whole frame
	 * durations, starting from the previous stamp.
	 */
	class AudioRecordListener implements AudioRecord.OnRecordPositionUpdateListener
	{
		@Override
		public void onPeriodicNotification(AudioRecord recorder) 
		{
			byte[] audioData = new byte[m_audioRecBufSize / 2];
			m_audioRecord.read(audioData, 0, audioData.length);

			int frameDuration = 1000 * m_framePeriod / m_sampleRate;
			long frameTimestamp = System.currentTimeMillis();
			
			// Snaps the stamp forward to the next grid point after the last stamp. With last 1000,
			// duration 20 and now 1045, the interval is 45, so the stamp becomes 1000+(1+2)*20 =
			// 1060. A non-positive interval advances by one duration, and an exact multiple keeps
			// the current time.
			int timeInterval = (int)(frameTimestamp - m_audioTimestampLast);
			if (timeInterval <= 0)
			{
				frameTimestamp = m_audioTimestampLast + frameDuration;
			}
			else if (timeInterval % frameDuration != 0)
			{
				frameTimestamp = m_audioTimestampLast + (1 + timeInterval / frameDuration) * frameDuration;
			}
			m_audioTimestampLast = frameTimestamp;
			
			synchronized (PreviewCodecImpl.class) 
			{	
				// Audio is still read, to keep the recorder drained, but it is dropped while no
				// instance has any output active.
				if (m_videoStreamCounter == 0)
				{
					return;
				}
			}
			
			NativeCameraStream.postAudioFrame(audioData, frameTimestamp);				
		}
		
		@Override
		public void onMarkerReached(AudioRecord recorder) {}
	}
						
	/**
	 * Stops and joins the dispatch thread first; its exit path releases the encoder. The flags are
	 * then turned off, each adjusting the shared counter, and the rate timer is cancelled. The
	 * shared AudioRecord is left for codecDestroy.
	 */
	public void release()
	{		
		synchronized (this)
		{		
			m_dispatchThreadRun.stop();
			try 
			{
				m_dispatchThread.join();
			} 
			catch (InterruptedException e) 
			{
				Log.e(TAG, "join dispatch thread exception");
				
				e.printStackTrace();
			}
			
			stopMonitor();
			
			stopRecord();
			
			stopStreamCallback();
			
			m_infoTimer.cancel();
		}
	}
		
	public int requestIFrame()
	{
		m_isRequestIFrame = true;
		return 0;
	}
	
	/**
	 * Only copies the frame into the shared slot; encoding happens later on the dispatch thread.
	 */
	public void dispatchVideoFrame(byte[] frameBuffer, long fraemStamp)
	{
		m_dispatchThreadRun.dispatch(frameBuffer, fraemStamp);
	}
	
	public void encodeAndPost(byte[] frameBuffer, long fraemStamp)
	{
		if (m_mediaCodec == null) return;
		if (!m_isMonitoring && !m_isRecording) return;
		
		MediaCodec.BufferInfo bufferInfo = null;
		// A timeout of -1 blocks until an input buffer is free, so a stalled codec blocks the
		// dispatch thread here.
		int inputBufferIndex = m_mediaCodec.dequeueInputBuffer(-1);
		if (inputBufferIndex >= 0)
		{
			ByteBuffer inputBuffer = m_inputBuffers[inputBufferIndex];
			inputBuffer.clear();
			inputBuffer.put(frameBuffer);
			
			if (m_isRequestIFrame)
			{
				// Presentation time goes from milliseconds to microseconds; for example, 1500 ms
				// becomes 1500000 µs.
				m_mediaCodec.queueInputBuffer(inputBufferIndex,
						0, frameBuffer.length, fraemStamp * 1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
				m_isRequestIFrame = false;
			}
			else
			{
				m_mediaCodec.queueInputBuffer(inputBufferIndex,
						0, frameBuffer.length, fraemStamp * 1000, 0);
			}
			
			bufferInfo = new MediaCodec.BufferInfo();
			// Polls with a 10 ms timeout, sleeping 1 ms between tries, until output appears or
			// both monitoring and recording are off. At most one output buffer is taken per queued
			// input.
			int outputBufferIndex = m_mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
			while((m_isMonitoring || m_isRecording) && outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER)
			{
				outputBufferIndex = m_mediaCodec.dequeueOutputBuffer(bufferInfo, 10000);
				SystemClock.sleep(1);
			}			
			
			if (outputBufferIndex >= 0)
			{
				ByteBuffer outputBuffer = m_outputBuffers[outputBufferIndex];				
				byte[] outData = new byte[bufferInfo.size];
				outputBuffer.get(outData, 0, outData.length);
				outputBuffer.clear();
				m_mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
				
				// Output is expected to start with the four-byte H.264 start code. Anything else
				// is dropped after its buffer has been released.
				if (!(outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1))
				{
					return;
				}
				// The low five bits of the byte after the start code give the H.264 NAL unit type.
				int nalType = (outData[4] & 0x1F);
				// Until the config unit has been cached, no output is posted, so frames before it
				// are dropped. The config unit itself is cached but not posted at this point.
				if (m_spsPps == null)
				{
					if (nalType == 7)//SSP/PPS/SEI
					{
						m_spsPps = new byte[outData.length];
						System.arraycopy(outData, 0, m_spsPps, 0, outData.length);
						String message = "Cache SSP/PPS/SEI length = " + m_spsPps.length;
					}
				}
				else
				{
					if (nalType == 5)//IDR
					{
						String message = "key frame SSP/PPS/SEI length = " + m_spsPps.length;
						// Every IDR frame is preceded by the cached config, posted as type 7 with
						// the same timestamp, so a receiver can begin decoding at any key frame.
						NativeCameraStream.postVideoFrame(m_streamId, m_spsPps, fraemStamp, 7);
					}
					NativeCameraStream.postVideoFrame(m_streamId, outData, fraemStamp, nalType);
				}					
			} 
			else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
			{
				// The encoded data for this call is not fetched after a buffer change; only the
				// array is refreshed.
				m_outputBuffers = m_mediaCodec.getOutputBuffers();
			} 
			else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
			{
				MediaFormat format = m_mediaCodec.getOutputFormat();
				String message = "MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: " + format;
			} 			
			else
			{
				Log.e(TAG, "MediaCodec no output buffer:" + outputBufferIndex);
			}
		}
		else
		{
			Log.e(TAG, "MediaCodec no input buffer!");
		}
	}
	
	/**
	 * Runs one loop per instance. It waits for a new frame, creates the encoder lazily, converts,
	 * encodes and/or calls back, and paces itself to the configured frame rate. While no output is
	 * active it releases the encoder and idles.
	 */
	protected static class DispatchThread implements Runnable 
	{	
		public volatile boolean m_isRunning = true;
		
		public PreviewCodecImpl m_outer = null;
		
		public DispatchThread(PreviewCodecImpl outer)
		{	
			m_outer = outer;
		}	
		
		public void stop()
		{
			m_isRunning = false;
		}
				
		@Override
		public void run() 
		{
			byte[] frameBuffer = new 
					byte[m_outer.m_previewWidth * m_outer.m_previewHeight * 3/2];	
			long frameTimeStamp = 0;
			
			String message = "DispatchThread(" + m_outer.m_streamId + ") start to run";

			while(m_isRunning)
			{
				boolean deviceStalled = false;
				long cameraCaptureTime = 0;
				// Copies the frame out under the same monitor that dispatch() uses, so a frame is
				// never read while half written. If the camera delivers twice between passes, only
				// the newer frame is processed.
				synchronized (this) 
				{
					if (m_outer.m_isMonitoring || m_outer.m_isRecording ||
							m_outer.m_isNeedStreamCallback)
					{
						if (m_outer.m_timeStamp > frameTimeStamp)
						{
							cameraCaptureTime = System.currentTimeMillis();
							System.arraycopy(m_outer.m_frameBuffer, 0, 
									frameBuffer, 0, frameBuffer.length);
							frameTimeStamp = m_outer.m_timeStamp;
							deviceStalled = false;
						}
						else
						{
							// Stays false when no output is active, so that case reaches the idle
							// branch below instead of spinning.
							deviceStalled = true;
						}
					}
				}
				
				if (deviceStalled)// 等待新的帧
				{
					SystemClock.sleep(1);
					continue;
				}

				// A timestamp of zero or less means no frame has arrived yet, and that is treated
				// the same as idle.
				if ((!m_outer.m_isMonitoring && !m_outer.m_isRecording 
						&& !m_outer.m_isNeedStreamCallback) || (frameTimeStamp <= 0))
				{
					if (m_outer.m_mediaCodec != null)
					{
					    m_outer.m_mediaCodec.stop();
				        m_outer.m_mediaCodec.release();
				        m_outer.m_mediaCodec = null;
				        // Clearing the config cache makes the next encoder's config unit be
				        // captured again before any posting.
				        m_outer.m_spsPps = null;
					}
					
					synchronized (PreviewCodecImpl.class) 
					{
						if (m_videoStreamCounter == 0)
						{
							if (m_audioRecord != null)
							{				
								m_audioRecord.setRecordPositionUpdateListener(null);
								m_audioRecord.stop();
								m_audioRecord.release();
								m_audioRecord = null;
							}
						}
					}
					
					// While idle the loop checks again every 500 ms.
					SystemClock.sleep(500);
					continue;
				}			
				
				// The encoder is created even when only the stream callback is active, because the
				// colour format it selects decides how frames are converted for the callback.
				if (m_outer.m_mediaCodec == null)
				{
					if (0 != m_outer.createAndStartEncoder())// 创建编码器及启动音频提取
					{
						Log.e(TAG, "create and start mediacodec error");
						return;
					}
				}
				
				// 将图片缩放/投递进编码器
				if ((m_outer.m_encodeWidth !=  m_outer.m_previewWidth) 
						|| (m_outer.m_encodeHeight != m_outer.m_previewHeight))
				{
					// 切割或者缩放
					byte[] scaledBuffer = null;				
					// An unmatched colour format leaves scaledBuffer null, and the frame is
					// skipped for both encoding and the callback.
					switch (m_outer.m_colorFormat) 
					{
						case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
						{
							scaledBuffer = NativeCameraStream.scaleNV21ToI420(frameBuffer, 
									m_outer.m_previewWidth, 
									m_outer.m_previewHeight, 
									m_outer.m_encodeWidth, 
									m_outer.m_encodeHeight);
						}
						break;
							
						case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
						{
							// One device model takes NV21 scaled without reordering; every other
							// device gets NV12, which is what the semi-planar format expects.
							if (Build.MODEL.equalsIgnoreCase("HUAWEI P6-C00"))
							{		
								scaledBuffer = NativeCameraStream.scaleNV21(frameBuffer, 
										m_outer.m_previewWidth, 
										m_outer.m_previewHeight, 
										m_outer.m_encodeWidth, 
										m_outer.m_encodeHeight);
							}
							else
							{
								scaledBuffer = NativeCameraStream.scaleNV21ToNV12(frameBuffer,
										m_outer.m_previewWidth, m_outer.m_previewHeight, 
										m_outer.m_encodeWidth, m_outer.m_encodeHeight);
							}
						}
						break;
							
						default:
							break;
					}
										
					// 投递至编码器					
					if (scaledBuffer != null)
					{	
						if (m_outer.m_isMonitoring || m_outer.m_isRecording)
						{
							m_outer.encodeAndPost(scaledBuffer, frameTimeStamp);// 编码
						}
						
						if (m_outer.m_isNeedStreamCallback && m_outer.m_iStreamCallback != null)
						{
							m_outer.m_iStreamCallback.onStreamFrame(scaledBuffer, 
									m_outer.m_streamId);
						}
					}
				}
				else
				{
					// 直接发送							
					int ret = -1;
					// The native converters rewrite frameBuffer in place. If the format matches
					// neither case, ret stays -1 and the frame is skipped.
					switch (m_outer.m_colorFormat) 
					{
						case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
						{
							ret = NativeCameraStream.convertNV21ToI420(frameBuffer, 
									m_outer.m_previewWidth, m_outer.m_previewHeight);
						}
						break;
						
						case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
						{
							// The same single device model that skips reordering when scaling also
							// receives the NV21 bytes unchanged here.
							if (!Build.MODEL.equalsIgnoreCase("HUAWEI P6-C00"))
							{		
								ret = NativeCameraStream.convertNV21ToNV12(frameBuffer, 
										m_outer.m_previewWidth, m_outer.m_previewHeight);
							}
							else
							{
								// 不做转换，直接使用NV21数据
								ret = 0;
							}
						}
						break;
					}
					
					// 投递至编码器					
					if (ret != -1)
					{	
						if (m_outer.m_isMonitoring || m_outer.m_isRecording)
						{
							m_outer.encodeAndPost(frameBuffer, frameTimeStamp);// 编码
						}
						
						if (m_outer.m_isNeedStreamCallback && m_outer.m_iStreamCallback != null)
						{
							// The callback receives the same converted array that was just copied
							// into the encoder. It is overwritten on the next pass.
							m_outer.m_iStreamCallback.onStreamFrame(frameBuffer,
									m_outer.m_streamId);
						}						
					}
				}

				// 按帧率控制处理节奏
				long frameDuration = 1000 / m_outer.m_frameRate;
				// This is measured from when the frame was taken from the slot. At 30 fps the
				// budget is 1000/30 = 33 ms, so work that took 10 ms is followed by a 23 ms sleep.
				long timeConsuming = System.currentTimeMillis() - cameraCaptureTime;
				if (timeConsuming < frameDuration)
				{
					SystemClock.sleep(frameDuration - timeConsuming);
				}
				
				// Counts processed frames for the once-a-second rate snapshot.
				m_outer.m_encodeVideoFrameCount++;				
			}		
			
			// Reached only after stop(); the encoder is released here so that release() finds it
			// gone after join.
			if (m_outer.m_mediaCodec != null)
			{
			    m_outer.m_mediaCodec.stop();
		        m_outer.m_mediaCodec.release();
		        m_outer.m_mediaCodec = null;
		        m_outer.m_spsPps = null;
			}
			
			message = "DispatchThread(" + m_outer.m_streamId + ") stoped";
		}
						
	    public void dispatch(byte[] previewData, long timeStamp)
	    {
	    	// Counts every delivered frame, even those that are not copied, which gives the
	    	// preview rate.
	    	m_outer.m_previewVideoFrameCount++;
	    	
	    	synchronized (this) 
	    	{
	    		if (m_outer.m_isMonitoring || m_outer.m_isRecording ||
	    				m_outer.m_isNeedStreamCallback)
	    		{
			    	System.arraycopy(previewData, 0, m_outer.m_frameBuffer, 
			    			0, previewData.length);
			    	m_outer.m_timeStamp = timeStamp;
	    		}
			}
	    }
	}              
    
    public void setRecorderListener(IRecorderListener listener)
    {
    	m_iRecorderListener = listener;
    }
     
    /**
     * The counter rises only if this instance had no other output on, keeping its share of the
     * counter at one.
     */
    public int startMonitor()
    {
    	String message = "PreviewCodecImpl.startMonitor" + m_streamId;
		
		if (m_isMonitoring)
        {
        	return 0;
        }
		
		if (!m_isRecording && !m_isNeedStreamCallback)
		{
			synchronized (PreviewCodecImpl.class) 
			{
		        ++m_videoStreamCounter;
			}
		}

        m_isMonitoring = true;
        return 0;
    }
    
    public int stopMonitor()
    {
    	String message = "PreviewCodecImpl.stopMonitor" + m_streamId;
		
		if (!m_isMonitoring)
        {
        	return 0;
        }
		
        m_isMonitoring = false;
        
        if (!m_isRecording && !m_isNeedStreamCallback)
		{
			synchronized (PreviewCodecImpl.class) 
			{
				// The counter never goes below zero.
				if (m_videoStreamCounter > 0)
				{
					--m_videoStreamCounter;
				}
			}
		}
        
        return 0;
    }
    
    /**
     * Records exactly one segment of recInterval seconds and blocks the caller until it finishes.
     * Any continuous recording is stopped first and then restarted with its earlier interval.
     * There is no 30-second minimum here.
     */
    public synchronized int startRecordFixed(int recInterval)
    {
    	int frameInterval = m_recInterval;
    	boolean backupRecord = m_isRecording;
    	if (m_isRecording)
    	{
    		stopRecord();
    	}
    	
    	m_isFixedRecording = true;
    	m_isRecording = true;
    	
	    if (!m_isMonitoring && !m_isNeedStreamCallback)
		{
		    synchronized (PreviewCodecImpl.class) 
		    {
			    ++m_videoStreamCounter;
		    }
		}
    		
    	m_recInterval = recInterval;
    	m_nativeRecorderRun = new NativeRecorderRun();
        m_nativeRecorderThread = new Thread(m_nativeRecorderRun);
        m_nativeRecorderThread.start();
        		             
        try 
        {
        	// The recorder thread clears the recording flag when the single fixed segment ends, so
        	// by this point recording is off.
        	m_nativeRecorderThread.join();
        	m_nativeRecorderRun = null;
        	m_nativeRecorderThread = null;
        } 
        catch (InterruptedException e) 
        {
			e.printStackTrace();
		}
        
        if (!m_isMonitoring && !m_isNeedStreamCallback)
		{
		    synchronized (PreviewCodecImpl.class) 
		    {
			    if (m_videoStreamCounter > 0)
			    {
				    --m_videoStreamCounter;
			    }
		    }
		}
        
        m_isFixedRecording = false;
        
        if (backupRecord)
        {
            startRecord(frameInterval);
        }
        
        return 0;
    }
    
    public synchronized int startRecord(int recInterval)
    {
    	String message = "PreviewCodecImpl.startRecord" + m_streamId;
    	
    	// Continuous segments must be at least 30 seconds; shorter intervals return -1 and change
    	// nothing.
    	if (recInterval < 30)
    	{
    		Log.e(TAG, "Recorder interval must >= 30s");
    		return -1;
    	}
    	
    	if (m_isRecording)
    	{
    		return 0;
    	}
    	
    	if (!m_isMonitoring && !m_isNeedStreamCallback)
    	{
            synchronized (PreviewCodecImpl.class) 
            {
                ++m_videoStreamCounter;
            }
    	}
	    
    	m_recInterval = recInterval;
    	// The flag is set before the thread starts, because the thread's loop exits as soon as it
    	// reads false.
    	m_isRecording = true;
		m_nativeRecorderRun = new NativeRecorderRun();
        m_nativeRecorderThread = new Thread(m_nativeRecorderRun);
        m_nativeRecorderThread.start();
        
        return 0;
    }
    
    public synchronized int stopRecord()
    {
    	String message = "PreviewCodecImpl.stopRecord" + m_streamId;
    	
    	if (!m_isRecording)
    	{
    		return 0;
    	}
    	
    	// Clearing the flag ends the segment loop within about one 100 ms sleep. The join then
    	// waits for the native stop and the listener's segment-end callback.
    	m_isRecording = false;

        try 
        {
        	m_nativeRecorderThread.join();
        } 
        catch (InterruptedException e) 
        {
			e.printStackTrace();
		}
        
        m_nativeRecorderRun = null;
    	m_nativeRecorderThread = null;
        
        if (!m_isMonitoring && !m_isNeedStreamCallback)
		{
			synchronized (PreviewCodecImpl.class) 
			{
				if (m_videoStreamCounter > 0)
				{
					--m_videoStreamCounter;
				}
			}
		}
        
        return 0;
    }
    
    public synchronized int startStreamCallback()
    {
    	String message = "PreviewCodecImpl.startStreamCallback" + m_streamId;
		
		if (m_isNeedStreamCallback)
        {
			return 0;
        }
		
		// A callback must be set through setStreamCallback before this; otherwise -1 is returned
		// and the flag stays off.
		if (m_iStreamCallback == null)
		{
			Log.e(TAG, "stream callback shoud be set before start");
			return -1;
		}
		        
		if (!m_isMonitoring && !m_isRecording)
		{
			synchronized (PreviewCodecImpl.class) 
			{
				++m_videoStreamCounter;
			}
		}
		
        m_isNeedStreamCallback = true;
        return 0;
    }
    
    public synchronized int stopStreamCallback()
    {
    	String message = "PreviewCodecImpl.stopStreamCallback" + m_streamId;
		
		if (!m_isNeedStreamCallback)
        {
        	return 0;
        }
		
		if (!m_isMonitoring && !m_isRecording)
		{
			synchronized (PreviewCodecImpl.class) 
			{
				if (m_videoStreamCounter > 0)
				{
					--m_videoStreamCounter;
				}
			}
		}
		
        m_isNeedStreamCallback = false;		
        return 0;
    }
	    
    public int setStreamCallback(IStreamCallback iStreamCallback)
    {
    	m_iStreamCallback = iStreamCallback;
    	return 0;
    }
    
    public boolean isRecording()
    {
    	return m_isRecording;
    }
    
	public int getFrameRate()
	{
		return m_frameRate;
	}            	   
	
	public int getWidth()
	{
		return m_encodeWidth;
	}	

	public int getHeight()
	{
		return m_encodeHeight;
	}
	
	public int getFrameRateFlash()
	{
		return m_encodeframeRateFlash;
	}
	
	public int getPreviewFrameRateFlash()
	{
		return m_previewframeRateFlash;
	}
	
	public int getFrameInterval()
	{
		return m_frameInterval;
	}
	
	public int getBitRate()
	{
		return m_bitRate;
	}
	
	public int getSampleRate()
	{
		return m_sampleRate;
	}
	
	/**
	 * Reports only the monitoring flag.
	 */
	public boolean isP2PRunning()
	{
		return m_isMonitoring;
	}
	
	public boolean isStreaming()
	{
		return (m_isMonitoring || m_isRecording || m_isNeedStreamCallback);
	}
	
	/**
	 * The recording flag is set by the start methods before the thread starts, so isRecording
	 * reads true once startRecord returns.
	 */
	private class NativeRecorderRun implements Runnable
	{
    	/**
    	 * Each pass records one segment: it gets a name, starts native recording, sleeps in 100 ms
    	 * steps until the interval passes or recording stops, then stops native recording and
    	 * reports the segment to the listener.
    	 */
    	@Override
    	public void run() 
    	{		
    		// The flag is set by the start methods before this thread starts.
    		
    		while(m_isRecording)
    		{
    			long startTime = System.currentTimeMillis();
    			String segmentName = null;
    			if (m_iRecorderListener != null)
    			{
    				segmentName = m_iRecorderListener.onSegmentBegin();
    			}
    			// With no listener, or a null name, the default path is DCIM/record/REC_ plus a
    			// fourteen-digit local timestamp of the segment start, ending in .mp4.
    			if (segmentName == null)
    			{
    				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    				Date date = new Date(startTime);

    				String path = Environment.getExternalStoragePublicDirectory(
    						Environment.DIRECTORY_DCIM).getAbsolutePath();    				    				
    				segmentName = path + "/record/REC_" + sdf.format(date) + ".mp4";
    			}
    			
                Object privateData = null;
                if (m_iRecorderListener != null)
                {
                	// Whatever the listener returns here is handed back unchanged in onSegmentEnd
                	// for the same segment.
                	privateData = m_iRecorderListener.onSegmentPrivateData(segmentName);
                }
                
    			String message = "Begin record " + segmentName;
    			
    			NativeCameraStream.startRecord(m_streamId, true, segmentName);
    			
    			final long t = 100;
    			// The loop runs recInterval*1000/100 steps, e.g. 300 s gives 3000 sleeps of 100
    			// ms, so a stop is noticed within about 100 ms.
    			for(int i = 0; m_isRecording && i < (m_recInterval * 1000 / t); ++i)
    			{
    				SystemClock.sleep(t);
    			}
    			
    			NativeCameraStream.stopRecord(m_streamId);
    			
    			message = "Record " + segmentName + " end";
    			
    			if (m_iRecorderListener != null)
    			{
    				m_iRecorderListener.onSegmentEnd(startTime, segmentName, 
    						privateData, m_isFixedRecording);
    			}
    			
    			// A fixed recording stops after its first segment.
    			if (m_isFixedRecording)
    			{
    				break;
    			}
    		}
    		
    		// Clearing the flag here also marks a fixed run as finished for isRecording and for
    		// the joining startRecordFixed.
    		m_isRecording = false;
    	}
    }
}
