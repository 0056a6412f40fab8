/*
 * Records a live H.264 or H.265 video stream, with optional audio, into an MPEG-4 file. write() is
 * the producer entry: it parses parameter sets from incoming video until the video track can be
 * added, then queues video frames, while audio data goes to the inner AudioEncoder, whose worker
 * thread encodes AAC and pushes encoded samples into the same shared queue. A muxer thread polls
 * that queue once isStarted is set and writes each sample to its track, turning millisecond
 * timestamps into microseconds. The muxer starts right after the video track when audio is off, or
 * once the encoder reports its output format when audio is on; release() stops both threads and
 * drops the queues.
 */
package com.selvenex.ipcam.mediaplayer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.selvenex.ipcam.MyLog;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MediaRecorder {
	public static final String TAG = "MediaRecorder";
	public MediaMuxer mMuxer = null;
	public int videoTrackIndex = -1;
	public int audioTrackIndex = -1;

	/**
	 * Video codec of the most recent video write(): 0 selects H.264 key-frame detection and any
	 * other value H.265; the muxer thread reads it for every video sample.
	 */
	public int mCodec = 0;

	/**
	 * Cleared by release(); write() ignores all input afterwards.
	 */
	public boolean isRun = true;
	/**
	 * Set only after mMuxer.start(); until then the muxer thread sleeps and queued frames wait.
	 */
	public boolean isStarted = false;
	/**
	 * When true, muxer start is deferred until the audio track exists, so both tracks are added
	 * before start().
	 */
	public boolean bAudio = false;

	public AudioEncoder mAudioEncoder = null;

	/**
	 * Shared by write() and the AudioEncoder thread as producers and the muxer thread as consumer;
	 * each entry is type 0 for video or 1 for encoded audio, with a timestamp in milliseconds.
	 */
	public ConcurrentLinkedQueue<FrameData> mediaFrameQueue = new ConcurrentLinkedQueue<>();

	// 存储sps和pps，后面重新合成新的码流要用
	public SpsPps mSpsPps = new SpsPps();
	/**
	 * Collects the VPS, SPS and PPS of an H.265 stream; the H.264 path uses mSpsPps instead.
	 */
	public VpsSpsPps mVpsSpsPps = new VpsSpsPps();

	public Thread mMuxeThread;
	public String mRecorderPath = null;

	public MediaRecorder(String path, boolean audio) {
		isRun = true;
		isStarted = false;
		bAudio = audio;
		mRecorderPath = path;
		mMuxeThread = new Thread() {
			@Override
			public void run() {
				try {
					// The muxer is created on the worker thread, so write() adds no track until
					// mMuxer is assigned; if creation fails the thread returns and nothing
					// is ever written.
					mMuxer = new MediaMuxer(mRecorderPath,
							MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				// Runs until release() interrupts the thread; an interrupt that lands during a
				// sleep ends the loop through the catch.
				while (!Thread.interrupted()) {
					if (!isStarted) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
						continue;
					}

					// release() sets the queue to null, so a poll after that yields no frame.
					FrameData ef = mediaFrameQueue == null ? null : mediaFrameQueue.poll();
					if (ef != null) {
						if (ef.mType == 0) {
							MediaCodec.BufferInfo vinfo = new MediaCodec.BufferInfo();
							vinfo.offset = 0;
							vinfo.size = ef.mData.length;
							// For example an H.264 NAL header byte 0x65 gives 0x65 & 0x1f = 5
							// (IDR), so the sample is marked as a sync point.
							if ((mCodec== 0 ? isKeyFrame(ef.mData) : isKeyFrameH265(ef.mData)) == 1) {
								vinfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
							}
							// Frame timestamps are milliseconds; 40 ms becomes 40000 us.
							vinfo.presentationTimeUs = ef.mTimestamp * 1000;
							// Copied into a new heap buffer; writeSampleData takes the byte range
							// from vinfo.offset and vinfo.size.
							ByteBuffer b = ByteBuffer.allocate(ef.mData.length);
							b.put(ef.mData);
							// Samples reaching here before a track index exists are dropped.
							if (videoTrackIndex != -1)
								mMuxer.writeSampleData(videoTrackIndex, b,
										vinfo);
						} else {
							// 音频
							MediaCodec.BufferInfo ainfo = new MediaCodec.BufferInfo();
							// Encoded AAC frames from AudioEncoder; no key-frame flag is set for
							// audio.
							ainfo.offset = 0;
							ainfo.size = ef.mData.length;
							ainfo.presentationTimeUs = ef.mTimestamp * 1000;
							ByteBuffer ab = ByteBuffer.allocate(ef.mData.length);
							ab.put(ef.mData);
							if (audioTrackIndex != -1)
								mMuxer.writeSampleData(audioTrackIndex, ab,
										ainfo);
						}
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				}

				// stop() can throw if the muxer was never started; the exception is caught and the
				// reference is dropped either way.
				if (mMuxer != null) {
					try {
						mMuxer.stop();
						mMuxer.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
					mMuxer = null;
				}
			}
		};
		mMuxeThread.start();
	}

	/**
	 * Scans each 4-byte start code 00 00 00 01 in turn and returns 1 as soon as the following NAL
	 * type (low 5 bits) is 5 (IDR slice), 7 (SPS) or 8 (PPS), else 0; 3-byte start codes are not
	 * matched.
	 */
	private int isKeyFrame(byte[] data) {
		int ret = 0;
		int len = data.length;
		int pos = 0;
		byte[] keys = new byte[] { 0x00, 0x00, 0x00, 0x01 };
		while(len >= keys.length) {
			int index = ByteArrayUtils.indexOf(data, keys, pos);
			if (index == -1)
				break;
			else
			{	
				int isKeyframe = (data[index + keys.length] & 0x1f);
				if(isKeyframe==0x5 || isKeyframe==0x7 || isKeyframe==0x8)
				{
					ret =1;
					break;
				}
				else
				{
					// Resumes the search just past this start code; len shrinks so the loop stops
					// once fewer than 4 bytes remain.
					pos = index + keys.length;
					len = data.length - pos;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Same scan for H.265, where the NAL type is bits 1 to 6 of the first header byte: 16 to 21
	 * are IRAP pictures, 32 to 34 are VPS, SPS and PPS; for example 0x26 gives (0x26 & 0x7E) >> 1
	 * = 19.
	 */
	private int isKeyFrameH265(byte[] data) {
		int ret = 0;
		int len = data.length;
		int pos = 0;
		byte[] keys = new byte[] { 0x00, 0x00, 0x00, 0x01 };
		while(len >= keys.length) {
			int index = ByteArrayUtils.indexOf(data, keys, pos);
			if (index == -1)
				break;
			else
			{
				int isKeyframe = ((data[index + keys.length] & 0x7E)>>1);
				if((isKeyframe>=16) && (isKeyframe<=21) || 
						(isKeyframe == 32) || //VPS
						(isKeyframe == 33) || //SPS
						(isKeyframe == 34) //PPS
						)
				{
					ret =1;
					break;
				}
				else
				{	
					pos = index + keys.length;
					len = data.length - pos;
				}
			}
		}
		return ret;
	}

	/**
	 * The muxer thread is interrupted and joined first so the file is finalised, then the audio
	 * encoder is released, then the queue is dropped.
	 */
	public void release() {
		isRun = false;
		if (mMuxeThread != null) {
			try {
				mMuxeThread.interrupt();
				mMuxeThread.join();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMuxeThread = null;
		}

		if (mAudioEncoder != null) {
			mAudioEncoder.release();
			mAudioEncoder = null;
		}

		if (mediaFrameQueue != null) {
			mediaFrameQueue.clear();
			mediaFrameQueue = null;
		}
	}

	/***
	 * 写入数据
	 * 
	 * @param type
	 *            数据类型（0为视频，其他为音频）
	 * @param subtype
	 *            视频编码类型（0为H264，其他为H265）
	 * @param data
	 *            数据流
	 * @param timestamp
	 *            时间戳
	 */
	public void write(int type, int subtype,byte[] data, long timestamp) {
		if(!isRun) return;

		if (type==0) {
        	//start item
        	mCodec = subtype;
        	if(subtype==0)
        	{
	            // 当sps或者pps为空时候，检查帧
	            if (mSpsPps.mspsData == null || mSpsPps.mppsData == null)
	                mSpsPps.checkFrame(data);
	
	            // 当sps或者pps有值都时候，开始初始化video
	            if (mSpsPps.mspsData != null && mSpsPps.mppsData != null && videoTrackIndex == -1 && mMuxer != null) {
	                // Adds the AVC track once, when SPS and PPS are both known and the muxer
	                // thread has created mMuxer; size comes from the parsed SPS, and the raw SPS
	                // and PPS go in as csd-0 and csd-1.
	                MediaFormat mediaFormat = MediaFormat.createVideoFormat(
	                        MediaFormat.MIMETYPE_VIDEO_AVC, mSpsPps.mspsData.width, mSpsPps.mspsData.height);
	                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(mSpsPps.msps)); // sps
	                mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(mSpsPps.mpps)); // pps
	                videoTrackIndex = mMuxer.addTrack(mediaFormat);
	                MyLog.i(TAG, "add video " + mediaFormat.toString());
	                // Without audio the muxer starts right after the video track; with audio,
	                // start waits for the encoder's output format.
	                if(!bAudio)
	                {
	                	isStarted = true;
	                	mMuxer.start();
	                }
	            }
        	}
        	else
        	{
	            // 当sps或者pps为空时候，检查
        		if(mVpsSpsPps.mVpsSpsPpsData== null)
        			mVpsSpsPps.checkFrame(data);
	
	            // 当sps或者pps有值都时候，开始初始化video
	            if (mVpsSpsPps.mVpsSpsPpsData != null && videoTrackIndex == -1 && mMuxer != null) {
	                // For H.265 all three parameter sets go into csd-0 as one buffer.
	                MediaFormat mediaFormat = MediaFormat.createVideoFormat(
	                        MediaFormat.MIMETYPE_VIDEO_HEVC, mVpsSpsPps.mspsData.width, mVpsSpsPps.mspsData.height);
	                mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(mVpsSpsPps.mVpsSpsPpsData)); 
	                videoTrackIndex = mMuxer.addTrack(mediaFormat);
	                MyLog.i(TAG, "add video " + mediaFormat.toString());
	                if(!bAudio)
	                {
	                    isStarted = true;
	                    mMuxer.start();
	                }
	            }
        	}
            // Frames arriving before the track exists are not queued, so recording begins at the
            // frame where the parameter sets were found.
            if(videoTrackIndex!=-1){
               FrameData ef = new FrameData(0, timestamp, data);
                mediaFrameQueue.add(ef);

                if(this.mCodec==0) 
                {        
	                // queue condition
	                if (mediaFrameQueue.size() > 10 && ef.mType == 0) {
	                    if (isKeyFrame(ef.mData) == 1) {
	                        mediaFrameQueue.clear();
	                        mediaFrameQueue.add(ef);
	                    }
	                }
                }
                else
                {
                	// queue condition
	                if (mediaFrameQueue.size() > 10 && ef.mType == 0) {
	                    if (isKeyFrameH265(ef.mData) == 1) {
	                        mediaFrameQueue.clear();
	                        mediaFrameQueue.add(ef);
	                    }
	                }
                }
            }
		} else {
			if(bAudio)
			{
				// The encoder is created once, and only after the video track exists, so audio
				// before then is dropped.
				if(mAudioEncoder == null && audioTrackIndex == -1 && videoTrackIndex != -1)
				{
					//start audio muxer
					MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
					format.setInteger(MediaFormat.KEY_AAC_PROFILE,MediaCodecInfo.CodecProfileLevel.AACObjectLC);
					format.setInteger(MediaFormat.KEY_BIT_RATE,48000);
					format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,16384);
					mAudioEncoder = new AudioEncoder(format);
				}
				// Until the encoder thread has created audioCodec, AudioEncoder.write discards the
				// frame.
				if(mAudioEncoder != null)
				{
					FrameData ef = new FrameData(1, timestamp, data);
					mAudioEncoder.write(ef);
				}
			}
		}
	}

	/**
	 * Encodes audio frames to AAC on its own thread: it feeds queued frames into the codec, adds
	 * the audio track and starts the muxer when the codec reports its output format, and queues
	 * each encoded sample into the outer mediaFrameQueue.
	 */
	public class AudioEncoder {
		public MediaFormat mediaFormat = null;
		public MediaCodec audioCodec = null;
		public Thread thread = null;

		public ConcurrentLinkedQueue<FrameData> audioFrameQueue = new ConcurrentLinkedQueue<>();

		public AudioEncoder(MediaFormat format) {
			mediaFormat = format;	
			thread = new Thread() {
				@Override
				public void run() {
					try {
						audioCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
						audioCodec.configure(mediaFormat, null, null,MediaCodec.CONFIGURE_FLAG_ENCODE);
						audioCodec.start();
					} catch (IOException e) {
						if (audioCodec != null) {
				    		audioCodec.release();
				    		audioCodec = null;
				    	}
						e.printStackTrace();
						return;
					}
					
					while (!Thread.interrupted()) {
						try {
							ByteBuffer[] inputBuffers = audioCodec.getInputBuffers();												
							// Waits up to 1000 us for an input buffer.
							int inIndex = audioCodec.dequeueInputBuffer(1000);
							FrameData frame = null;
							if (inIndex >= 0) {
								ByteBuffer buffer = inputBuffers[inIndex];
								
								frame = audioFrameQueue==null? null:audioFrameQueue.poll();
								if (frame != null && frame.mType == 1) {
									((Buffer) buffer).clear();
									buffer.put(frame.mData);
									((Buffer) buffer).position(0);
									audioCodec.queueInputBuffer(inIndex, 0,
												frame.mData.length, frame.mTimestamp * 1000, 0);
								} else {									
									// With no frame available, an empty zero-size buffer with no
									// flags is queued so the input slot goes back to the codec.
									audioCodec.queueInputBuffer(inIndex, 0, 0, 0, 0);
								}																																					
							}
							ByteBuffer[] outputBuffers = audioCodec.getOutputBuffers();
							MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
							int outIndex = audioCodec.dequeueOutputBuffer(info, 1000);
				            switch (outIndex) {
				                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
				                    MyLog.d(TAG, "Audio INFO_OUTPUT_BUFFERS_CHANGED");
				                    break;
				                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
				                    // The output format carries the codec config the muxer needs;
				                    // since the encoder exists only after the video track was
				                    // added, both tracks are registered before start().
				                    mediaFormat = audioCodec.getOutputFormat();
				                    if(audioTrackIndex == -1)
				                    {
					                    audioTrackIndex = mMuxer.addTrack(mediaFormat); 
					                    MyLog.i(TAG, "add audio " + mediaFormat.toString());
					                    mMuxer.start();
					                    isStarted = true;
				                    }
				                    break;
				                case MediaCodec.INFO_TRY_AGAIN_LATER:
				                    break;
				                default:
				                	ByteBuffer buffer = outputBuffers[outIndex]; 
				                    ((Buffer) buffer).position(info.offset);
				                    ((Buffer) buffer).limit(info.offset + info.size);
				                    
				                    // Encoded output before the audio track exists is released
				                    // without being queued.
				                    if(audioTrackIndex != -1)
				                    {				                    
				                    	byte[] entry = new byte[info.size];
				                    	buffer.get(entry);
				                    	// Converts back to milliseconds to match video entries;
				                    	// the muxer thread multiplies by 1000 again.
				                    	FrameData ef = new FrameData(1, info.presentationTimeUs / 1000, entry);
				                    	mediaFrameQueue.add(ef);				                    	
				                    }
				                    audioCodec.releaseOutputBuffer(outIndex, false);
				                    break;
				            }
						} catch (IllegalStateException e) {
							e.printStackTrace();
							break;
						}
					}
					
					if (audioCodec != null) {
			    		try {
							audioCodec.stop();
							audioCodec.release();
						} catch (Exception e) {	
							e.printStackTrace();
						}
			    		audioCodec = null;
			    	}
				}
			};
			thread.start();
		}
		
		/**
		 * Interrupts and joins the encoder thread, which stops and releases the codec, then drops
		 * the input queue.
		 */
		public void release() {
			
			if (thread != null) {
				try {
					thread.interrupt();
					thread.join();
				} catch (Exception e) {
					e.printStackTrace();
				}
				thread = null;
			}

			if(audioFrameQueue != null){
				audioFrameQueue.clear();
				audioFrameQueue = null;
			}
			
		}
		
		/**
		 * Frames are accepted only once the codec exists; if more than 10 are waiting, the whole
		 * backlog including this frame is cleared to keep the queue short.
		 */
		public void write(FrameData frame)
		{
			if(audioCodec != null && audioFrameQueue != null)
			{
				audioFrameQueue.add(frame);				
				if(audioFrameQueue.size()> 10)
					audioFrameQueue.clear();
			}
		}	
	}
}
