// Stand-in for android-spinnerwheel's R: the wheel style attribute its callers pass (0 = no default style).
package antistatic.spinnerwheel;

public final class R {
	public static final class attr {
		public static final int abstractWheelViewStyle = 0;
	}
}
