package com.seldeno.homeca.common.wlan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.selvenex.ipcam.Code;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.HttpUtil;

/**
 * The connection to one camera, shared by the screens that talk to it; release ends it.
 */
public class MediaFetchWrap {
	public Context mContext;
	public CameraInfo mCameraInfo;
	public TaskListener mCallback;
	public Handler mHandler;
	/** The open camera, or null; users hold lockConnection's read lock, opening and closing its write lock. */
	public MediaFetch mMediaFetch;
	public final ReentrantReadWriteLock lockConnection = new ReentrantReadWriteLock();
	public MessageCallback messageCallback;
	public boolean monitoring;

	/** Receives the camera's messages: errors end the live view, the others are shown. */
	public interface MessageCallback {
		void errMsg(String msg);

		void infoMsg(String msg);
	}

	/** The camera's messages (Code.MSG_*) arrive here on the main thread; mHandler gets each one too. */
	public final Handler fetchHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			MessageCallback callback = messageCallback;
			String text = msg.obj == null ? null : msg.obj.toString();
			if (callback != null && text != null) {
				if (msg.what == Code.MSG_ERROR || msg.what == Code.MSG_OPENCAMERA_FAILURE
						|| msg.what == Code.MSG_RECORD_START_VIDEO_FAILED)
					callback.errMsg(text);
				else
					callback.infoMsg(text);
			}
			if (mHandler != null)
				mHandler.sendMessage(Message.obtain(msg));
		}
	};

	public MediaFetchWrap(Context context, CameraInfo cameraInfo, TaskListener callback, Handler handler) {
		mContext = context;
		mCameraInfo = cameraInfo;
		mCallback = callback;
		mHandler = handler;
	}

	public CameraInfo getmCameraInfo() {
		return mCameraInfo;
	}

	public void setmCallback(TaskListener callback) {
		mCallback = callback;
	}

	/**
	 * Opens the camera through its DDNS server and starts its live stream on view: OK, or
	 * DISCONNECTED when the camera can't be opened or won't play.
	 */
	public TaskResult startMonitor(View view) {
		lockConnection.writeLock().lock();
		try {
			closeMediaFetch(true);
			VideoInfo info = new VideoInfo(HttpUtil.backendUrl(mCameraInfo.getCameraserverurl()).toString(),
					mCameraInfo.getPureCamerain(), mCameraInfo.getEquipadmin(), mCameraInfo.getEquippass());
			MediaFetch fetch = MediaFetchFactory.makeMeidaFetch(fetchHandler, view, info);
			if (fetch.opencamera() != 1)
				return TaskResult.DISCONNECTED;
			mMediaFetch = fetch;
			if (fetch.StartRealPlay(mCameraInfo.getNvrCnt()) != 1) {
				closeMediaFetch(false);
				return TaskResult.DISCONNECTED;
			}
			monitoring = true;
			return TaskResult.OK;
		} catch (IOException e) {
			return TaskResult.DISCONNECTED;
		} finally {
			lockConnection.writeLock().unlock();
		}
	}

	public boolean isMonitoring() {
		return monitoring;
	}

	/** Stops the stream and, unless keepOpen, closes the camera. */
	public void closeMediaFetch(boolean keepOpen) {
		lockConnection.writeLock().lock();
		try {
			if (mMediaFetch != null && monitoring)
				mMediaFetch.StopRealPlay();
			monitoring = false;
			if (mMediaFetch != null && !keepOpen) {
				mMediaFetch.closecamera();
				mMediaFetch = null;
			}
		} finally {
			lockConnection.writeLock().unlock();
		}
	}

	/** Runs fetch on the open camera under the read lock: its result, or 0 when none is open. */
	interface Call {
		int on(MediaFetch fetch);
	}

	int call(Call call) {
		lockConnection.readLock().lock();
		try {
			return mMediaFetch == null ? 0 : call.on(mMediaFetch);
		} finally {
			lockConnection.readLock().unlock();
		}
	}

	/** Moves the camera: one of Code's PTZ commands (UP … STOP, FAR, NEAR, DIRECTION_ON/OFF). */
	public int ptzGo(final int direction) {
		return call(f -> f.ptzGo(direction));
	}

	public int preSet(final int preset) {
		return call(f -> f.preSet(preset));
	}

	public int preGo(final int preset) {
		return call(f -> f.preGo(preset));
	}

	/** Saves the picture shown to path; the outcome comes as a message. */
	public int snap(final String path) {
		return call(f -> f.snap(path));
	}

	public int startTalk() {
		return call(f -> f.startTalk());
	}

	public int endTalk() {
		return call(f -> f.endTalk());
	}

	public int startAudio() {
		return call(f -> f.startAudio());
	}

	public int endAudio() {
		return call(f -> f.endAudio());
	}

	public int startRecord(final String path) {
		return call(f -> f.startRecord(path));
	}

	public int stopRecord() {
		return call(f -> f.stopRecord());
	}

	public int setAlarmStatus(final int status) {
		return call(f -> f.setAlarmStatus(status));
	}

	/** Bytes received from the camera since the stream started. */
	public int getSumSize() {
		return call(f -> f.getSumSize());
	}

	public void release() {
		closeMediaFetch(false);
		mCallback = null;
		mHandler = null;
		messageCallback = null;
	}
}
