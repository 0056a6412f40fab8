/*
 * Static logging facade that forwards each call to one BaseLogger chosen at class load:
 * LogcatWriter when mode is 1, FileLogger otherwise.
 */
package unnamed;

public class Logger {
	public static int mode = 1;
	public static BaseLogger impl;
	static {
		// mode is read only here, so changing it after class load does not swap impl.
		if (mode == 1) {
			impl = new LogcatWriter();
		} else {
			impl = new FileLogger();
		}
	}

	public static void close() {
		impl.close();
	}

	public static void d(String tag, String msg) {
		impl.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		impl.e(tag, msg);
	}

	public static void e(String tag, Exception msg) {
		impl.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		impl.i(tag, msg);
	}

	public static void v(String tag, String msg) {
		impl.v(tag, msg);
	}

	public static void w(String tag, String msg) {
		impl.w(tag, msg);
	}


}
