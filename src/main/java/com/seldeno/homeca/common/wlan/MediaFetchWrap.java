package com.seldeno.homeca.common.wlan;

import android.content.Context;
import android.os.Handler;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.TaskListener;

/**
 * The connection to one camera, shared by the screens that talk to it; release ends it.
 */
public class MediaFetchWrap {
	public Context mContext;
	public CameraInfo mCameraInfo;
	public TaskListener mCallback;
	public Handler mHandler;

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

	public void release() {
		mCallback = null;
		mHandler = null;
	}
}
