/*
 * Queued background task built with a serial, delay and tag. execute calls the update activity's
 * static fetchDeviceSoftTask and hands any Throwable to the default uncaught exception handler
 * along with the current thread.
 */
package unnamed;

import com.seldeno.homeca.common.ui.UpdateActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class SoftFetchTask extends BackgroundExecutor.Task {
   public final UpdateActivity_ activity;

   public SoftFetchTask(UpdateActivity_ activity, String serial, long delay, String tag) {
      super(serial, delay, tag);
      this.activity = activity;
   }

   @Override
   public void execute() {
      try {
         UpdateActivity_.fetchDeviceSoftTask(this.activity);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }
}
