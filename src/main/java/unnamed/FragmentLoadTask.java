package unnamed;

import com.seldeno.homeca.common.ui.DkbFragment31_;

import org.androidannotations.api.BackgroundExecutor;

public class FragmentLoadTask extends BackgroundExecutor.Task {
    public final DkbFragment31_ fragment;

    public FragmentLoadTask(DkbFragment31_ dkbFragment31, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = dkbFragment31;
    }

    /**
     * Any throwable goes to the default uncaught handler instead of being dropped by the
     * background executor.
     */
    @Override
    public void execute() {
        try {
            DkbFragment31_.runInBackground(this.fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
