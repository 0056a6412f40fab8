/*
 * Runs UnBindActivity_.unbindDevice for the held activity as an AndroidAnnotations background
 * task, with its id, delay and serial passed through unchanged.
 */
package unnamed;

import com.seldeno.homeca.common.ui.UnBindActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class UnbindDeviceTask extends BackgroundExecutor.Task {
    public final UnBindActivity_ activity;

    public UnbindDeviceTask(UnBindActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            UnBindActivity_.unbindDevice(activity);
        } catch (Throwable throwable) {
            // Any throwable from unbindDevice goes to the default uncaught-exception handler,
            // together with the current background thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
