/*
 * Takes camera preview frames, spaces them at least 33 ms apart, and feeds each one to two
 * PreviewCodecImpl streams. Stream 0 encodes at the preview size and stream 1 at the static sub
 * size. Most public methods pass a stream index through a range check to one codec, and log and
 * return -1 on a bad index. A snapshot is a file name set by takePicture; the next frame copies
 * its NV21 bytes and posts them to a handler on a dedicated looper thread, which writes a JPEG,
 * may tag EXIF orientation, and calls the recorder listener.
 */
package com.lorrania.camerastream;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewProcess implements Camera.PreviewCallback{
	/**
	 * Sub-stream encode size, read only in the constructor when stream 1 is created, and shared by
	 * every instance because it is static.
	 */
	public static int m_subEnWidth				= 640;
	public static int m_subEnHeight			= 480;
	/**
	 * Bounds every loop and index check, but the constructor fills slots 0 and 1 by hand, so
	 * changing this also means changing the constructor.
	 */
	public static final int MaxStreamCount		= 2;
	public PreviewCodecImpl[] m_codecImpl;
	
	public final String TAG = "PreviewProcess";
	/**
	 * Time in ms of the last dispatched frame; 0 means no frame yet, so the first frame is never
	 * delayed.
	 */
	public long m_tLast						= 0;
	/**
	 * Non-null means the next preview frame is saved to this name, after which it is reset to
	 * null.
	 */
	public String m_snapshot					= null;
	public boolean m_isPortrait				= false;
    public int m_pWidth                        = 0;
	public int m_pHeight                       = 0;
	public IRecorderListener m_iRecorderListener   = null;
    
	public PreviewProcess(int width, int height, boolean isPortrait) {
        m_pWidth                    = width;
		m_pHeight 					= height;
        m_isPortrait                = isPortrait;
        
		m_codecImpl = new PreviewCodecImpl[MaxStreamCount];
		
		m_codecImpl[0] = PreviewCodecImpl.codecCreate(0, m_pWidth, m_pHeight,
				m_pWidth, m_pHeight);
		m_codecImpl[1] = PreviewCodecImpl.codecCreate(1, m_pWidth, m_pHeight,
				m_subEnWidth, m_subEnHeight);
		
		// m_msgHandler is assigned on the new thread when it runs, not before the constructor
		// returns; snapshot posting depends on it.
		MsgThread tMsg= new MsgThread(this);
		tMsg.start();
	}
    
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		long tNow = System.currentTimeMillis();

		// Spaces frames at least 33 ms apart by blocking the callback thread. Example: last at
		// 1000, now 1020, difference 20, so it sleeps 13 ms and stamps the frame 1033.
		if (m_tLast != 0 && (tNow - m_tLast) < 33) {
			// delay in millisecond
			SystemClock.sleep(33 - (tNow - m_tLast));
			tNow += 33 - (tNow - m_tLast);
		}
		m_tLast = tNow;

		// Both streams get the same buffer and the same adjusted timestamp.
		for (int i = 0; i < MaxStreamCount; i++) {
			m_codecImpl[i].dispatchVideoFrame(data, tNow);
		}
		
		if (m_snapshot != null) {
			if (m_iRecorderListener != null) {
				// The listener may turn the name into a full path; without a listener the name is
				// placed under DCIM/Camera.
				m_snapshot = m_iRecorderListener.onCaptureBegin(m_snapshot);
			} else {
			m_snapshot = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + m_snapshot;
			}
			Message msg = m_msgHandler.obtainMessage();
			msg.what = 0;
			Bundle bundle = new Bundle();
			// Copied so the handler thread owns bytes that do not depend on the camera's buffer
			// after this callback returns.
			byte[] video = new byte[data.length];
			System.arraycopy(data, 0, video, 0, video.length);
			bundle.putByteArray("nv21", video);
			bundle.putInt("width", m_pWidth);
			bundle.putInt("height", m_pHeight);
			bundle.putString("file", m_snapshot);

			msg.setData(bundle);
			msg.sendToTarget();
			// Cleared so each takePicture call captures exactly one frame.
			m_snapshot = null;
		}
	}

	/**
	 * Releases each codec, then the shared codec state; afterwards m_codecImpl is null, so no
	 * other method here may be called.
	 */
	public void release() {
		for (int i = 0; i < MaxStreamCount; i++) {
			m_codecImpl[i].release();
			m_codecImpl[i] = null;
		}
		m_codecImpl = null;
		PreviewCodecImpl.codecDestroy();
	}
    
	/**
	 * True if any stream reports recording; stops at the first hit.
	 */
	public boolean isRecording() {
		for (int i = 0; i < MaxStreamCount; i++) {
			if (m_codecImpl[i].isRecording()) {
				return true;
			}
		}

		return false;
	}

	public boolean isP2PRunning(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].isP2PRunning();
		}
		Log.e(TAG, "Wrong stream id " + id);
		return false;
	}

	public boolean isP2PRunning() {
		for (int i = 0; i < MaxStreamCount; i++) {
			if (m_codecImpl[i].isP2PRunning()) {
				return true;
			}
		}

		return false;
	}

	public boolean isStreaming(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].isStreaming();
		}

		Log.e(TAG, "Invalid stream id when isOpened");
		return false;
	}
    
	/**
	 * Uses the id without a range check, so an id outside 0..1 throws
	 * ArrayIndexOutOfBoundsException instead of returning -1.
	 */
	public int setStreamCallback(int id, IStreamCallback listener) {
		return m_codecImpl[id].setStreamCallback(listener);
	}

	public int getWidth(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getWidth();
		}

		Log.e(TAG, "Invalid stream id when getWidth");
		return -1;
	}

	public int getHeight(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getHeight();
		}

		Log.e(TAG, "Invalid stream id when getHeight");
		return -1;
	}

	public int getFrameInterval(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getFrameInterval();
		}

		Log.e(TAG, "Invalid stream id when getFrameInterval");
		return -1;
	}

	public int getFrameRate(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getFrameRate();
		}

		Log.e(TAG, "Invalid stream id when getFrameRate");
		return -1;
	}

	public int getFrameRateFlash(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getFrameRateFlash();
		}

		Log.e(TAG, "Invalid stream id when getFrameRateFlash");
		return -1;
	}

	public int getPreviewFrameRateFlash(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getPreviewFrameRateFlash();
		}

		Log.e(TAG, "Invalid stream id when getPreviewFrameRateFlash");
		return -1;
	}

	public int getBitRate(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getBitRate();
		}

		Log.e(TAG, "Invalid stream id when getBitRate");
		return -1;
	}

	public int getSampleRate(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].getSampleRate();
		}

		Log.e(TAG, "Invalid stream id when getSampleRate");
		return -1;
	}

	public int requestIFrame(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].requestIFrame();
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	/**
	 * Only stores the values in the codec's fields and returns 0; nothing here restarts or
	 * reconfigures a running stream.
	 */
	public int setResolution(int id, int width, int height) {
		if (id >= 0 && id < MaxStreamCount) {
			m_codecImpl[id].m_encodeWidth = width;
			m_codecImpl[id].m_encodeHeight = height;
			return 0;
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	public int setFrameRate(int id, int rate) {
		if (id >= 0 && id < MaxStreamCount) {
			m_codecImpl[id].m_frameRate = rate;
			return 0;
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	public int setBitRate(int id, int rate) {
		if (id >= 0 && id < MaxStreamCount) {
			m_codecImpl[id].m_bitRate = rate;
			return 0;
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	public int setSampleRate(int id, int rate) {
		if (id >= 0 && id < MaxStreamCount) {
			m_codecImpl[id].m_sampleRate = rate;
			return 0;
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	public int setFrameInterval(int id, int interval) {
		if (id >= 0 && id < MaxStreamCount) {
			m_codecImpl[id].m_frameInterval = interval;
			return 0;
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	public int startMonitor(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].startMonitor();
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	public int stopMonitor(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].stopMonitor();
		}

		Log.e(TAG, "Invalid stream id when startMonitor");
		return -1;
	}

	public int startStreamCallback(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].startStreamCallback();
		}

		Log.e(TAG, "Invalid stream id when startStreamCallback");
		return -1;
	}

	public int stopStreamCallback(int id) {
		if (id >= 0 && id < MaxStreamCount) {
			return m_codecImpl[id].stopStreamCallback();
		}

		Log.e(TAG, "Invalid stream id when stopStreamCallback");
		return -1;
	}

	/**
	 * Only records the name and returns 0 at once; the capture happens on the next preview frame.
	 */
	public int takePicture(String out) {
		m_snapshot = out;
		return 0;
	}

	static class MsgThread extends Thread {
		public PreviewProcess m_outer = null;

		public MsgThread(PreviewProcess outer) {
			m_outer = outer;
		}

		@Override
		public void run() {
			// prepare must come before the Handler is built so the handler binds to this thread's
			// looper; loop then runs its messages here.
			Looper.prepare();
			m_outer.m_msgHandler = new MsgHandler(m_outer);
			Looper.loop();
		}
	}
    
	/**
	 * Runs on the MsgThread looper, so JPEG encoding and file writes stay off the preview callback
	 * thread.
	 */
	static class MsgHandler extends Handler {
		public static final int MSG_SNAPSHOT = 0;
		public PreviewProcess m_outer = null;

		public MsgHandler(PreviewProcess outer) {
			m_outer = outer;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SNAPSHOT:
				Bundle b = msg.getData();
				byte[] data = b.getByteArray("nv21");
				int width = b.getInt("width");
				int height = b.getInt("height");
				String file = b.getString("file");
				// Fetched before the file is written and handed back unchanged in onCaptureEnd.
				Object privateData = null;
				
				if (m_outer.m_iRecorderListener != null) {
					privateData = m_outer.m_iRecorderListener.onCapturePrivateData(file);
				}

				try {
					YuvImage image = new YuvImage(data, ImageFormat.NV21, width,
							height, null);

					Rect rect = new Rect(0, 0, width, height);
					File jpeg = new File(file);
					// If the file already exists this returns false and the stream below
					// overwrites it.
					jpeg.createNewFile();

					FileOutputStream fos = new FileOutputStream(jpeg);
					// Compresses the whole frame at quality 100.
					image.compressToJpeg(rect, 100, fos);
					fos.close();
					
					// The pixels are not rotated; portrait only sets the EXIF orientation tag to a
					// 90 degree turn.
					if (m_outer.m_isPortrait) {
						m_outer.setPictureDegreeZero(file, 90);
					}
					
					if (m_outer.m_iRecorderListener != null) {
						long time = System.currentTimeMillis();
						m_outer.m_iRecorderListener.onCaptureEnd(time, file, privateData);
					}
				} catch (FileNotFoundException e) {
					Log.e(m_outer.TAG, "create new jpeg file failed 1");
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(m_outer.TAG, "create new jpeg file failed 0");
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
	
	
	/**
	 * Maps 90, 180 or 270 to the matching EXIF orientation constant; any other value keeps 1, the
	 * EXIF normal orientation. The tag is rewritten in the existing file, and an IOException is
	 * printed and ignored.
	 */
	public void setPictureDegreeZero(String path, int rotateDegree) {
		int degree = 1;
		switch (rotateDegree) {
		case 90:
			degree = ExifInterface.ORIENTATION_ROTATE_90;
			break;
		case 180:
			degree = ExifInterface.ORIENTATION_ROTATE_180;
			break;
		case 270:
			degree = ExifInterface.ORIENTATION_ROTATE_270;
			break;
	
		default:
			break;
		}
	
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION,
					Integer.toString(degree));
			exifInterface.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Recording always goes through stream 0; stream 1 is never recorded here.
	 */
	public int startRecord(int resolution) {
		return m_codecImpl[0].startRecord(resolution);
	}
	
	public int startRecordFixed(int resolution) {
		return m_codecImpl[0].startRecordFixed(resolution);
	}
	
	public int stopRecord() {
		return m_codecImpl[0].stopRecord();
	}
	
	/**
	 * Kept here for snapshot callbacks and also handed to stream 0 for recording events.
	 */
	public void  setRecorderListener(IRecorderListener listener) {
		m_iRecorderListener = listener;
		m_codecImpl[0].setRecorderListener(m_iRecorderListener);
	}
	
	/**
	 * Set only by MsgThread after its looper is prepared.
	 */
	public MsgHandler      m_msgHandler                = null;
}
