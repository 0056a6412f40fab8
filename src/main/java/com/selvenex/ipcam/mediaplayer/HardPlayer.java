/*
 * Decodes incoming H.264 or H.265 video frames with an Android MediaCodec that renders straight to
 * mSurface. The decoder is created lazily on the first video frame whose parameter sets are
 * present in the superclass's mSpsPps or mVpsSpsPps. After that, each push queues one frame and
 * drains at most one output buffer. snapShot captures the texture view on the main thread, writes
 * it as JPEG and reports the result through a callback. close releases the codec after the
 * superclass closes.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selvenex.ipcam.MyLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class HardPlayer extends AVPlayer{
	public static final String TAG = "HardPlayer";
	public Bitmap mSnapShot = null;
	public String mSnapPath = null;
	/**
	 * Stays null until setup succeeds, and goes back to null after close or a failed setup, so a
	 * later push can try to create the decoder again.
	 */
	public MediaCodec videoCodec = null;

	public HardPlayer(View textureview) {
		super(textureview);
		MyLog.i(TAG,"HardPlayer "+textureview);
	}

	@Override
	public void close() {
		super.close();
		
		if (videoCodec != null) {
			videoCodec.release();
			videoCodec = null;
		}
	}
	@Override
	public void push(int type, int subtype, byte[] data, long timestamp) {
		super.push(type, subtype, data, timestamp);
		// type 0: video frame
		if (type == 0) {

			// subtype 0: H.264, otherwise H.265
			if (subtype == 0) {
				// The H.264 decoder is built only when both SPS and PPS are present, passed as
				// csd-0 and csd-1; configure gets mSurface, so output goes straight to it.
				if (mSpsPps.mspsData != null && mSpsPps.mppsData != null
						&& videoCodec == null) {
					MediaFormat format = MediaFormat.createVideoFormat(
							MediaFormat.MIMETYPE_VIDEO_AVC,
							mSpsPps.mspsData.width, mSpsPps.mspsData.height);
					format.setByteBuffer("csd-0",
							ByteBuffer.wrap(mSpsPps.msps));
					format.setByteBuffer("csd-1",
							ByteBuffer.wrap(mSpsPps.mpps));
					try {
						videoCodec = MediaCodec
								.createDecoderByType(format
										.getString(MediaFormat.KEY_MIME));
						videoCodec.configure(format, mSurface, null, 0);
						videoCodec.start();
					} catch (Exception e) {
						// Releasing and nulling a half-made codec lets the next frame retry
						// creation.
						if (videoCodec != null) {
							videoCodec.release();
							videoCodec = null;
						}
						e.printStackTrace();
					}
				}
			} else {
				// For H.265, one combined VPS/SPS/PPS block is passed as csd-0, and the size is
				// taken from mVpsSpsPps.mspsData.
				if (mVpsSpsPps.mVpsSpsPpsData != null && videoCodec == null) {

					MediaFormat format = MediaFormat.createVideoFormat(
							MediaFormat.MIMETYPE_VIDEO_HEVC,
							mVpsSpsPps.mspsData.width,
							mVpsSpsPps.mspsData.height);
					format.setByteBuffer("csd-0",
							ByteBuffer.wrap(mVpsSpsPps.mVpsSpsPpsData));
					try {
						videoCodec = MediaCodec
								.createDecoderByType(format
										.getString(MediaFormat.KEY_MIME));
						videoCodec.configure(format, mSurface, null, 0);
						videoCodec.start();
					} catch (Exception e) {
						if (videoCodec != null) {
							videoCodec.release();
							videoCodec = null;
						}
						e.printStackTrace();
					}
				}
			}

			if (videoCodec != null ) {
				try {
					
					ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
		            
		            // Waits at most 1000 microseconds; if no slot is free the index is negative
		            // and this frame is not queued.
		            int inputBuffIndex = videoCodec.dequeueInputBuffer(1000);

		            if (inputBuffIndex >= 0)

		            {

		                ByteBuffer buffer = inputBuffers[inputBuffIndex];

		                buffer.clear();

		                // A frame larger than the codec's input buffer is dropped, and its slot is
		                // handed back empty so that the codec does not run out of input buffers.
		                if (data.length > buffer.capacity()) {
		                    videoCodec.queueInputBuffer(inputBuffIndex, 0, 0, timestamp*1000, 0);
		                    return;
		                }
		                buffer.put(data);

		                buffer.position(0);
		                // A result of 1 from the matching key-frame check sets
		                // BUFFER_FLAG_KEY_FRAME; queueInputBuffer takes microseconds, so timestamp
		                // is scaled by 1000, e.g. 40 becomes 40000.
		                int isKey = subtype == 0?isKeyFrameH264(data):isKeyFrameH265(data);
		                
		                if(isKey ==1)//key frame
		                {
		                	videoCodec.queueInputBuffer(inputBuffIndex, 0,

	                                data.length, timestamp*1000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
		                }else
		                {
			                videoCodec.queueInputBuffer(inputBuffIndex, 0,
			                        data.length, timestamp*1000, 0);
		                }

		            }



		            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

		            // At most one output buffer is drained per push, with the same short wait;
		            // format and buffer changes are only logged.
		            int outputBufferIndex = videoCodec.dequeueOutputBuffer(bufferInfo, 1000);

		            switch (outputBufferIndex)
		            {

		                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
		                	MyLog.d(TAG, "Video New format " + videoCodec.getOutputFormat());


		                    break;

		                case MediaCodec.INFO_TRY_AGAIN_LATER:


		                    break;

		                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
		                	MyLog.d(TAG,

		                            "Video INFO_OUTPUT_BUFFERS_CHANGED");


		                    break;

		                default:


		                    // A non-negative index is a decoded frame, and true renders it to the
		                    // surface and hands the buffer back.
		                    videoCodec.releaseOutputBuffer(outputBufferIndex, true);


		                    break;

		            }
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				

			}
		}
		
	}
	
	@Override
	public int snapShot(String path, snapCompleteCallback callback) {
		// The callback is stored before the check, so with no texture view this returns -1 and the
		// callback is never invoked.
		mSnapCallback = callback;
		if (mTextureView == null) {
			return -1;
		}
		mSnapPath = path;
		// Capture and writing run later on the main thread, so the 0 below only means the work was
		// posted; mSnapPath is read when the runnable runs.
		new Handler(Looper.getMainLooper())
				.post(new Runnable() {

					@Override
					public void run() {
						mSnapShot = mTextureView
								.getBitmap();
						int ret = 0;
						File snapFile = new File(mSnapPath);
						if (!snapFile.exists()) {
							try {
								snapFile.createNewFile();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
						try {
							if (mSnapShot == null) {
								throw new IOException("Snapshot bitmap unavailable");
							}
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(snapFile));
							mSnapShot.compress(Bitmap.CompressFormat.JPEG,
									80, bos);

							bos.flush();
							bos.close();
						} catch (IOException e) {
							// 1 reports a null bitmap or failed write; 0 means the JPEG was
							// written at quality 80.
							ret = 1;
							e.printStackTrace();
						}
						if (mSnapCallback != null) {
							mSnapCallback.onSnap(ret,
									mSnapPath);
							// Cleared so a callback fires once per snapShot call.
							mSnapCallback = null;
						}
					}
				});
		return 0;
	}
}
