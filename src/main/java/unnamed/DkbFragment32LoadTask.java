/*
 * Background executor task that runs the fragment's statistics load through its static helper; the
 * id, delay and serial go to the base task, and any throwable goes to the default
 * uncaught-exception handler.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DkbFragment32_;

import org.androidannotations.api.BackgroundExecutor;

public class DkbFragment32LoadTask extends BackgroundExecutor.Task {
    public final DkbFragment32_ fragment;

    public DkbFragment32LoadTask(DkbFragment32_ dkbFragment32, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = dkbFragment32;
    }

    @Override
    public void execute() {
        try {
            DkbFragment32_.callSuperLoadStatistics(this.fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
