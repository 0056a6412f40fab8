/*
 * Background executor task that runs this fragment's statistics load through its static helper;
 * the id, delay and serial go to the base task, and any throwable goes to the default
 * uncaught-exception handler.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DkbFragment33_;

import org.androidannotations.api.BackgroundExecutor;

public class DkbFragment33LoadTask extends BackgroundExecutor.Task {
    public final DkbFragment33_ fragment;

    public DkbFragment33LoadTask(DkbFragment33_ dkbFragment33, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = dkbFragment33;
    }

    @Override
    public void execute() {
        try {
            DkbFragment33_.callSuperLoadStatistics(this.fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
