/*
 * Background executor task that performs the activity's unbind under the given id, delay and
 * serial. Any Throwable is passed to the default uncaught exception handler of the current thread
 * instead of being swallowed by the executor.
 */
package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuModifyActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class XiaoyuModifyTask extends BackgroundExecutor.Task {
    public final XiaoyuModifyActivity_ activity;

    public XiaoyuModifyTask(XiaoyuModifyActivity_ activity, String taskId, long delay, String serial) {
        super(taskId, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            XiaoyuModifyActivity_.doUnbind(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
