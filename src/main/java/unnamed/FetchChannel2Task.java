/*
 * Background executor task that runs VideoActivity_.runFetchChannel2 for the given activity; the
 * id, delay and serial go to the base task, and any throwable goes to the default
 * uncaught-exception handler.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class FetchChannel2Task extends BackgroundExecutor.Task {
    public final VideoActivity_ activity;

    public FetchChannel2Task(VideoActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            VideoActivity_.runFetchChannel2(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
