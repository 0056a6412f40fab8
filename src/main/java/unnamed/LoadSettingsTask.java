/*
 * Wraps the static NewSystemSetFragment_.callSuperDisableAccount2 as a BackgroundExecutor task
 * tied to one fragment.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the fragment's account disabling off the UI thread.
 */
public class LoadSettingsTask extends BackgroundExecutor.Task {
    public final NewSystemSetFragment_ fragment;

    /**
     * taskId allows cancelling, delay postpones the start, and tasks that share a serial run one
     * after another.
     */
    public LoadSettingsTask(NewSystemSetFragment_ fragment, String taskId, long delay, String serial) {
        super(taskId, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            NewSystemSetFragment_.callSuperDisableAccount2(fragment);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler instead of ending inside
            // the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
