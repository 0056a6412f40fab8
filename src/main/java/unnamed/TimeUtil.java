package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.SystemClock;

/**
 * Miscellaneous utility functions for time conversions
 */
public final class TimeUtil {
  public static final double nanosToMillis;

  static {
    // Both branches compute the same factor, so the SDK level does not change the result.
    if (Build.VERSION.SDK_INT < 17) {
      nanosToMillis = 1.0 / Math.pow(10, 6);
    } else {
      // One millisecond is 10^6 nanoseconds, so 2,500,000 ns times this factor gives 2.5 ms.
      nanosToMillis = 1.0 / Math.pow(10,6);
    }
  }

  /**
   * Gets the time in milliseconds between the supplied time and now.
   *
   * @param logTime The time, as defined by {@link #getLogTime()}.
   * @return The number of milliseconds between logTime and now.
   */
  public static double getElapsedMillis(long logTime) {
    // Both values come from the same nanosecond clock, so the difference stays correct across
    // wall-clock changes.
    double nanos = getLogTime() - logTime;
    return nanosToMillis * nanos;
  }

  /**
   * Provides a timebase generator for log messages.
   * <p>
   * The value returned is in nanoseconds.
   */
  @TargetApi(17)
  public static long getLogTime() {
    // elapsedRealtimeNanos exists only from API 17, which the annotation above marks.
    if (Build.VERSION.SDK_INT < 17) {
      return SystemClock.elapsedRealtime() * 1000000L;
    }
    return android.os.SystemClock.elapsedRealtimeNanos();
  }
}
