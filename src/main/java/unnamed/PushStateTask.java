package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the fragment's push status query off the UI thread.
 */
public class PushStateTask extends BackgroundExecutor.Task {
    public final NewSystemSetFragment_ fragment;

    public PushStateTask(NewSystemSetFragment_ fragment, String taskId, long delay, String serial) {
        super(taskId, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            NewSystemSetFragment_.callSuperFetchPushStatus(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
