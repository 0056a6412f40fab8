package com.seldeno.homeca.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Output of LogUtil. logLevel 7 writes every level; below 7 debug is dropped, below 6 info, below 4
 * warnings, below 3 errors.
 */
abstract class LogBase {
	protected int logLevel = 7;

	/**
	 * The message as one line, prefixed with the time.
	 */
	protected String buildMessage(String msg) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + msg + "\n";
	}

	public abstract void v(String tag, String msg);

	public abstract void d(String tag, String msg);

	public abstract void i(String tag, String msg);

	public abstract void e(String tag, String msg);

	public abstract void e(String tag, Exception ex);

	public abstract void w(String tag, String msg);

	public abstract void close();
}
