/*
 * Background-executor task that switches the video activity to the given channel position through
 * the static runChangeChannelAsync.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class ChangeChannelAsyncTask extends BackgroundExecutor.Task {
    public final VideoActivity_ activity;
    public final int position;

    public ChangeChannelAsyncTask(VideoActivity_ activity, String id, long delay, String serial, int position) {
        super(id, delay, serial);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void execute() {
        try {
            VideoActivity_.runChangeChannelAsync(activity, position);
        } catch (Throwable e) {
            // Errors go to the default uncaught-exception handler, so a failure on the executor
            // thread is reported as a crash instead of being lost.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
