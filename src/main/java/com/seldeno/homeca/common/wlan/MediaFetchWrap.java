package com.seldeno.homeca.common.wlan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.selvenex.ipcam.Code;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.VideoInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
	/**
	 * The write lock is reentrant, so startMonitor can call closeMediaFetch while holding it. A
	 * read-lock holder can't take the write lock, so a Call must never close or open.
	 */
	public final ReentrantReadWriteLock lockConnection = new ReentrantReadWriteLock();
	public MessageCallback messageCallback;
	public boolean monitoring;
	public boolean useP2P;
	/** The day whose recordings are searched, and the last search: GROUPNAME (yyyyMMdd) and FILEMAPLIST. */
	public Date curDate = new Date();
	public Map<String, Object> curMap = new HashMap<String, Object>();

	/** Receives the camera's messages: errors end the live view, the others are shown. */
	public interface MessageCallback {
		void errMsg(String msg);

		void infoMsg(String msg);
	}

	/** The camera's messages (Code.MSG_*) arrive here on the main thread; mHandler gets each one too. */
	public final Handler fetchHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Read once, so the null check and the call see the same callback even if release
			// clears it.
			MessageCallback callback = messageCallback;
			// Messages without obj skip the callback but are still forwarded.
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
			// Any previous camera is closed before the new one is opened.
			closeMediaFetch(false);
			VideoInfo info = new VideoInfo(HttpUtil.backendUrl(mCameraInfo.getCameraserverurl()).toString(),
					mCameraInfo.getPureCamerain(), mCameraInfo.getEquipadmin(), mCameraInfo.getEquippass());
			MediaFetch fetch = MediaFetchFactory.makeMeidaFetch(fetchHandler, view, info);
			if (fetch.opencamera() != 1)
				return TaskResult.DISCONNECTED;
			// Stored before StartRealPlay so that closeMediaFetch can close it when playing fails.
			mMediaFetch = fetch;
			if (fetch.StartRealPlay(mCameraInfo.getNvrCnt()) != 1) {
				// monitoring is still false here, so only closecamera runs.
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
			// StopRealPlay only while streaming. keepOpen leaves the camera open for further
			// commands.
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

	/** The camera's alarm: 1 armed, 0 disarmed. */
	public int queryCameraStatus() {
		return call(f -> f.QueryCameraStatus());
	}

	/** Bytes received from the camera since the stream started. */
	public int getSumSize() {
		return call(f -> f.getSumSize());
	}

	public void setUseP2P(boolean useP2P) {
		this.useP2P = useP2P;
	}

	/** Opens the camera, unless it is open: OK, or DISCONNECTED. */
	public TaskResult checkConnect(GenericTask task) {
		lockConnection.writeLock().lock();
		try {
			// Under the write lock, so two tasks can't both open the camera.
			return mMediaFetch != null ? TaskResult.OK : open(null);
		} finally {
			lockConnection.writeLock().unlock();
		}
	}

	/** Opens the camera through its DDNS server, showing on view; the caller holds the write lock. */
	TaskResult open(View view) {
		try {
			VideoInfo info = new VideoInfo(HttpUtil.backendUrl(mCameraInfo.getCameraserverurl()).toString(),
					mCameraInfo.getPureCamerain(), mCameraInfo.getEquipadmin(), mCameraInfo.getEquippass());
			// Overwrites mMediaFetch without closing it, so callers reach here only when none is
			// open.
			MediaFetch fetch = MediaFetchFactory.makeMeidaFetch(fetchHandler, view, info);
			if (fetch.opencamera() != 1)
				return TaskResult.DISCONNECTED;
			mMediaFetch = fetch;
			return TaskResult.OK;
		} catch (IOException e) {
			return TaskResult.DISCONNECTED;
		}
	}

	public Date getCurDate() {
		return curDate;
	}

	public void setCurDate(Date date) {
		curDate = date;
	}

	public Map<String, Object> getCurMap() {
		return curMap;
	}

	/** Searches the recordings in the background; the callback hears the VodSearchTask. */
	public void moreVodFilesAsyn(VodSearchType type) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("MediaFetchWrap", this);
		args.put(VodSearchTask.TYPE, type);
		new TaskManager().runTask(VodSearchTask.class, mContext, mCallback, args, false);
	}

	/**
	 * Searches the camera's recordings of the current day (the day before or after it for
	 * SearchPre / SearchNext, today for SearchReset) into curMap: each file's FILENAME, TIME and
	 * SIZE. NORECORD when the day has none.
	 */
	public TaskResult moreVodFiles(VodSearchType type, GenericTask task) throws InterruptedException {
		Calendar day = Calendar.getInstance();
		// Any other type keeps curDate and adds 0. Calendar.add carries the day across month and
		// year ends.
		if (type != VodSearchType.SearchReset)
			day.setTime(curDate);
		day.add(Calendar.DAY_OF_YEAR, type == VodSearchType.SearchPre ? -1 : type == VodSearchType.SearchNext ? 1 : 0);
		curDate = day.getTime();
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(curDate);
		Map<String, Object> map = new HashMap<String, Object>();
		// The dashes are dropped, so "yyyy-MM-dd" becomes the yyyyMMdd group name.
		map.put("GROUPNAME", date.replace("-", ""));
		List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
		map.put("FILEMAPLIST", files);
		// curMap changes before connecting, so on failure it holds the new day with an empty list.
		curMap = map;
		TaskResult result = checkConnect(task);
		if (result != TaskResult.OK)
			return result;
		String data;
		lockConnection.readLock().lock();
		try {
			// The search covers the whole day; only 1 means the camera accepted it.
			if (mMediaFetch.VODSearch((short) 0, date + " 00:00:00", date + " 23:59:59", (short) 0, (short) 0) != 1)
				return TaskResult.ERRGETVODLIST;
			data = mMediaFetch.getVODSearchData();
			// The answer comes as the camera's message; polled like the Wi-Fi list, at most 10 s
			for (int i = 0; data == null && i < 10; i++) {
				Thread.sleep(1000);
				data = mMediaFetch.getVODSearchData();
			}
		} finally {
			lockConnection.readLock().unlock();
		}
		if (data == null)
			return TaskResult.ERRGETVODLISTOUTOFTIME;
		try {
			// Expected shape is {"array": [{"NAME", "TIME", "SIZE"}]}. Entries parsed before a bad
			// one stay in curMap while ERRGETVODLIST is returned.
			JSONArray array = new JSONObject(data).getJSONArray("array");
			for (int i = 0; i < array.length(); i++) {
				JSONObject file = array.getJSONObject(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("FILENAME", file.getString("NAME"));
				item.put("TIME", file.getString("TIME"));
				item.put("SIZE", file.getInt("SIZE"));
				files.add(item);
			}
		} catch (JSONException e) {
			return TaskResult.ERRGETVODLIST;
		}
		return files.isEmpty() ? TaskResult.NORECORD : TaskResult.OK;
	}

	/** Plays a recording of the camera on view: OK, or DISCONNECTED / ERRPLAYRECORD. */
	public TaskResult startPlayRecord(View view, String fileName) {
		// The live stream is closed first; playing a recording leaves monitoring false.
		closeMediaFetch(false);
		lockConnection.writeLock().lock();
		try {
			TaskResult result = open(view);
			if (result != TaskResult.OK)
				return result;
			return mMediaFetch.VODStartPlayRecord(fileName) == 1 ? TaskResult.OK : TaskResult.ERRPLAYRECORD;
		} finally {
			lockConnection.writeLock().unlock();
		}
	}

	/** 1 pauses the recording played, 0 resumes it. */
	public int pausePlayRecord(final int pause) {
		return call(f -> f.VODPauseResumePlayRecord(pause));
	}

	public int seekPlayRecord(final double seconds) {
		return call(f -> f.VODSeekPlayRecord(seconds));
	}

	/** The length of the recording played, in seconds. */
	public int getRecordTotalTime() {
		return call(f -> f.VODGetRecordTotalTime());
	}

	public int stopPlayRecord() {
		return call(f -> f.VODStopPlayRecord());
	}

	public void release() {
		// With the callbacks cleared, later camera messages reach no screen.
		closeMediaFetch(false);
		mCallback = null;
		mHandler = null;
		messageCallback = null;
	}
}
