/*
 * Wraps android.util.Log so that every message is also passed to an optional process-wide callback
 * before it goes to logcat. The priorities passed, 2 to 6, equal Log.VERBOSE through Log.ERROR.
 */
package com.selvenex.ipcam;

import android.util.Log;

public class MyLog {

	/**
	 * Static and shared by every caller. null turns forwarding off.
	 */
	public static LogCallback mCallback = null;

	public static abstract class LogCallback {
		public void onLog(int priority, String tag, String info) {

		}
	}

	public static void setMyLogCallback(LogCallback callback) {
		mCallback = callback;
	}
	
	public static int v(String tag, String msg) {
		// The callback runs synchronously on the logging thread. If it throws, the logcat write
		// below never happens.
		if (mCallback != null) {
			mCallback.onLog(2, tag, msg);
		}
		return Log.v(tag, msg);
	}

	public static int d(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(3, tag, msg);
		}
		return Log.d(tag, msg);
	}

	public static int i(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(4, tag, msg);
		}
		return Log.i(tag, msg);
	}

	public static int w(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(5, tag, msg);
		}
		return Log.w(tag, msg);
	}

	public static int e(String tag, String msg) {
		if (mCallback != null) {
			mCallback.onLog(6, tag, msg);
		}
		return Log.e(tag, msg);
	}
}
