/*
 * Background task that calls VideoListFragment_.runRefreshSmoke for its fragment when the
 * BackgroundExecutor runs it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoListFragment_;

import org.androidannotations.api.BackgroundExecutor;

public class RefreshSmokeTask extends BackgroundExecutor.Task {
    public final VideoListFragment_ fragment;

    public RefreshSmokeTask(VideoListFragment_ fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            VideoListFragment_.runRefreshSmoke(fragment);
        } catch (Throwable e) {
            // Any Throwable is passed to the default uncaught-exception handler, so the failure is
            // not dropped by the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
