/*
 * BackgroundExecutor task that submits the stored unbind key through
 * UnBindActivity_.invokeSuperSubmitCode for the held activity. Key and activity are fixed at
 * construction, and any Throwable goes to the default uncaught-exception handler with the current
 * thread.
 */
package unnamed;

import com.seldeno.homeca.common.ui.UnBindActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class UnBindTask extends BackgroundExecutor.Task {
    public final UnBindActivity_ activity;
    public final String unbindKey;

    public UnBindTask(UnBindActivity_ unBindActivity_, String id, long delay, String serial, String unbindKey) {
        super(id, delay, serial);
        this.activity = unBindActivity_;
        this.unbindKey = unbindKey;
    }

    @Override
    public void execute() {
        try {
            UnBindActivity_.invokeSuperSubmitCode(this.activity, this.unbindKey);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
