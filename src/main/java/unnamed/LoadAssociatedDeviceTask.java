/*
 * AndroidAnnotations background task that runs VideoActivity_.runLoadAssociatedDevice off the UI
 * thread; id, delay and serial go to BackgroundExecutor, which uses them for cancelling, delaying
 * and serial ordering.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class LoadAssociatedDeviceTask extends BackgroundExecutor.Task {
    public final VideoActivity_ activity;

    public LoadAssociatedDeviceTask(VideoActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            VideoActivity_.runLoadAssociatedDevice(activity);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler instead of ending inside
            // the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
