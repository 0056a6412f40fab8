/*
 * AndroidAnnotations background task that runs SmokeRecordActivity_.runLoadRecords off the UI
 * thread; id, delay and serial are passed through to BackgroundExecutor for cancelling, delaying
 * and serial ordering.
 */
package unnamed;

import com.seldeno.homeca.common.ui.SmokeRecordActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class LoadRecordsTask extends BackgroundExecutor.Task {
    public final SmokeRecordActivity_ activity;

    public LoadRecordsTask(SmokeRecordActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SmokeRecordActivity_.runLoadRecords(activity);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler instead of ending inside
            // the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
