/*
 * Background executor task that calls XiaoyuDialActivity_.runTask for its activity, passing the
 * id, delay and tag to the base task.
 */
package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuDialActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class XiaoyuDialTask extends BackgroundExecutor.Task {
  public XiaoyuDialTask(XiaoyuDialActivity_ activity, String id, long delay, String tag) {
    super(id, delay, tag);
    this.activity = activity;
  }

  public final XiaoyuDialActivity_ activity;

  @Override
  public void execute() {
    try {
      XiaoyuDialActivity_.runTask(activity);
    } catch (Throwable e) {
      // Any throwable from runTask goes to the default uncaught exception handler, so it is
      // reported the way an uncaught one would be.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }

}
