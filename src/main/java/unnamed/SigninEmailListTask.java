/*
 * A background task that runs SigninEmailListActivity_.runInBackground with the activity and index
 * captured at construction. The two strings and the long go unchanged to BackgroundExecutor.Task.
 */
package unnamed;

import com.seldeno.homeca.common.ui.SigninEmailListActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class SigninEmailListTask extends BackgroundExecutor.Task {

    public final SigninEmailListActivity_ activity;
    public final int index;

    public SigninEmailListTask(SigninEmailListActivity_ activity, String string, long l, String string1, int index) {
        super(string, l, string1);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void execute() {
        try {
            SigninEmailListActivity_.runInBackground(activity, index);
        } catch (Throwable e) {
            // Any Throwable is handed to the default uncaught exception handler rather than
            // propagating out of execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
