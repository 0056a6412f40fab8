/*
 * Abstract logging sink with one method per level, plus close; formatMsg ends each message with
 * CRLF.
 */
package unnamed;

/**
 * Log output behind Logger; editorLevel selects which levels FileLogger writes.
 */
public abstract class BaseLogger {
	/**
	 * Starts at 7 for every logger unless something sets it otherwise.
	 */
	public int editorLevel = 7;

	public static String formatMsg(String msg) {
		return msg + "\r\n";
	}

	public abstract void close();

	public abstract void d(String tag, String msg);

	public abstract void e(String tag, String msg);

	public abstract void e(String tag, Exception ex);

	public abstract void i(String tag, String msg);

	public abstract void v(String tag, String msg);

	public abstract void w(String tag, String msg);
}
