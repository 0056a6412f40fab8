/*
 * A background task that runs WeixinShareEditActivity_.shareInBackground for the activity captured
 * at construction. The two strings and the long go unchanged to BackgroundExecutor.Task.
 */
package unnamed;

import com.seldeno.homeca.common.ui.WeixinShareEditActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class WeixinShareTask extends BackgroundExecutor.Task {

    public final WeixinShareEditActivity_ activity;

    public WeixinShareTask(WeixinShareEditActivity_ activity, String string, long l, String string1) {
        super(string, l, string1);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            WeixinShareEditActivity_.shareInBackground(activity);
        } catch (Throwable e) {
            // Any Throwable is handed to the default uncaught exception handler instead of leaving
            // execute.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
