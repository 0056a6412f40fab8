/*
 * Runs SigninPushAddActivity_.addPush for the held activity as an AndroidAnnotations background
 * task, with its id, delay and serial passed through unchanged.
 */
package unnamed;

import com.seldeno.homeca.common.ui.SigninPushAddActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class SigninPushAddTask extends BackgroundExecutor.Task {
    public final SigninPushAddActivity_ activity;

    public SigninPushAddTask(SigninPushAddActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            SigninPushAddActivity_.addPush(activity);
        } catch (Throwable throwable) {
            // Any throwable from addPush goes to the default uncaught-exception handler, together
            // with the current background thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
