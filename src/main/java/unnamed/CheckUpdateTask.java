/*
 * Background-executor task that runs the fragment's update check through
 * VideoListFragment_.runCheckUpdate, and passes any throwable to the default uncaught-exception
 * handler instead of dropping it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoListFragment_;

import org.androidannotations.api.BackgroundExecutor;

public class CheckUpdateTask extends BackgroundExecutor.Task {
    public final VideoListFragment_ fragment;

    public CheckUpdateTask(VideoListFragment_ fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            VideoListFragment_.runCheckUpdate(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
