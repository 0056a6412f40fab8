/*
 * BackgroundExecutor task that runs SigninPushAddActivity_.doBackgroundWork on the held activity.
 * The id, delay and serial go to the base task unchanged, and any Throwable goes to the default
 * uncaught-exception handler with the current thread.
 */
package unnamed;

import com.seldeno.homeca.common.ui.SigninPushAddActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class SigninPushTask extends BackgroundExecutor.Task {
    public final SigninPushAddActivity_ activity;

    public SigninPushTask(SigninPushAddActivity_ signinPushAddActivity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = signinPushAddActivity;
    }

    @Override
    public void execute() {
        try {
            SigninPushAddActivity_.doBackgroundWork(this.activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
