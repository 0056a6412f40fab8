package com.seldeno.homeca.common.util;

import android.util.Log;

/**
 * Writes the log to LogCat.
 */
class LogToLogCat extends LogBase {

	@Override
	public void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	public void e(String tag, Exception ex) {
		Log.e(tag, String.valueOf(ex.getMessage()), ex);
	}

	@Override
	public void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	@Override
	public void close() {
	}
}
