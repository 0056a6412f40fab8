/*
 * Background task that calls VideoActivity_.runSendAlarmCmd for its activity when the
 * BackgroundExecutor runs it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class SendAlarmCmdTask extends BackgroundExecutor.Task {
    public final VideoActivity_ activity;

    public SendAlarmCmdTask(VideoActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            VideoActivity_.runSendAlarmCmd(activity);
        } catch (Throwable e) {
            // Any Throwable goes to the default uncaught-exception handler rather than being lost
            // on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
