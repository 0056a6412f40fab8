/*
 * Formats messages and writes them to the Android log under LogConfig.tag; the helpers pass Log
 * priorities 3 to 6, that is DEBUG, INFO, WARN and ERROR.
 */
package unnamed;

import android.util.Log;

public final class Logs {
   public static void log(int priority, Throwable t, String msg, Object... args) {
      // Formatting happens only when arguments are given, so a bare message containing % is
      // printed as is.
      if(args.length > 0) {
         msg = String.format(msg, args);
      }

      if(t != null) {
         // With a throwable and no message, the throwable's own message is used, and its stack
         // trace is appended after a newline.
         if(msg == null) {
            msg = t.getMessage();
         }

         msg = String.format("%1$s\n%2$s", new Object[]{msg, Log.getStackTraceString(t)});
      }

      Log.println(priority, LogConfig.tag, msg);
   }

   public static void d(String message, Object... args) {
      log(3, null, message, args);
   }

   public static void e(Throwable t) {
      log(6, t, null);
   }

   public static void i(String message, Object... args) {
      log(4, null, message, args);
   }

   public static void w(String message, Object... args) {
      log(5, null, message, args);
   }

   public static void e(String message, Object... args) {
      log(6, null, message, args);
   }

   public static void e(Throwable t, String message, Object... args) {
      log(6, t, message, args);
   }
}
