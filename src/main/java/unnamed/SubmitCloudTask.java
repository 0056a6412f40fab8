/*
 * Background executor task that runs NewOpenCloudActivity_.callSuperSubmitCloud for its activity,
 * passing the id, delay and tag to the base task.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewOpenCloudActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class SubmitCloudTask extends BackgroundExecutor.Task {
  public SubmitCloudTask(NewOpenCloudActivity_ activity, String id, long delay, String tag) {
    super(id, delay, tag);
      this.activity = activity;
  }
    public final NewOpenCloudActivity_ activity;
  @Override
  public void execute() {
    try {
        NewOpenCloudActivity_.callSuperSubmitCloud(this.activity);
    } catch (Throwable e) {
      // Any throwable goes to the default uncaught exception handler, so it is reported the way an
      // uncaught one would be.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }

}
