/*
 * AndroidAnnotations background task that runs NewOpenCloudActivity_.callSuperRequestOpenSms off
 * the UI thread; id, delay and serial go to BackgroundExecutor for cancelling, delaying and serial
 * ordering.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewOpenCloudActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class NewOpenCloudTask extends BackgroundExecutor.Task {
    public final NewOpenCloudActivity_ activity;

    public NewOpenCloudTask(NewOpenCloudActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            NewOpenCloudActivity_.callSuperRequestOpenSms(this.activity);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler instead of ending inside
            // the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
