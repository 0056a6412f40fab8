/*
 * Background-executor task that fetches the device update status by calling UpdateActivity_'s
 * static fetchUpdateStatusTask. Any throwable goes to the default uncaught-exception handler on
 * the executor thread.
 */
package unnamed;

import com.seldeno.homeca.common.ui.UpdateActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class UpdateStatusFetchTask extends BackgroundExecutor.Task {
   public final UpdateActivity_ activity;

   public UpdateStatusFetchTask(UpdateActivity_ activity, String serial, long delay, String tag) {
      super(serial, delay, tag);
      this.activity = activity;
   }

   @Override
   public void execute() {
      try {
         UpdateActivity_.fetchUpdateStatusTask(this.activity);
      } catch (Throwable e) {
         Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }

   }
}
