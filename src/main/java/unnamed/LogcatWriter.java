/*
 * Maps each BaseLogger level onto the android.util.Log call of the same name, using the given tag.
 */
package unnamed;

import android.util.Log;

/**
 * Logger output to logcat.
 */
public class LogcatWriter extends BaseLogger {
	/**
	 * Empty because writing to logcat holds nothing that needs releasing.
	 */
	@Override
	public void close() {
	}

	@Override
	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	public void e(String tag, Exception ex) {
		// Passing the exception as well as its text makes logcat print the stack trace.
		Log.e(tag, ex.toString(), ex);
	}

	@Override
	public void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	@Override
	public void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
