/*
 * BackgroundExecutor task that runs DkbFragment31_.callSuperLoadStatistics on the held fragment.
 * The id, delay and serial are passed straight to the base task, and execute passes any Throwable
 * to the default uncaught-exception handler with the current thread.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DkbFragment31_;

import org.androidannotations.api.BackgroundExecutor;

public class DkbFragment31LoadTask extends BackgroundExecutor.Task {
    public final DkbFragment31_ fragment;

    public DkbFragment31LoadTask(DkbFragment31_ dkbFragment31, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = dkbFragment31;
    }

    @Override
    public void execute() {
        try {
            DkbFragment31_.callSuperLoadStatistics(this.fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
