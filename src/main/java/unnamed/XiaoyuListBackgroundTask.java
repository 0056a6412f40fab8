/*
 * Background task that loads the device list for XiaoyuListActivity_ when BackgroundExecutor runs
 * it. The id, delay and serial given to the constructor are handed to BackgroundExecutor.Task,
 * which uses them to schedule the task.
 */
package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuListActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class XiaoyuListBackgroundTask extends BackgroundExecutor.Task {
    public final XiaoyuListActivity_ activity;

    public XiaoyuListBackgroundTask(XiaoyuListActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            XiaoyuListActivity_.loadDeviceList(this.activity);
        } catch (Throwable exception) {
            // Any Throwable from loading is passed to the default uncaught-exception handler with
            // the current thread, so it is reported as if it had gone uncaught.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
    }
}
