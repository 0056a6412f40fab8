/*
 * Background task that, when run, calls the activity's static invokeBackgroundTask with the stored
 * flag; its other three constructor arguments go unchanged to BackgroundExecutor.Task.
 */
package unnamed;

import com.seldeno.homeca.common.ui.ShareSetActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class ShareSetTask extends BackgroundExecutor.Task {
    public final ShareSetActivity_ activity;
    public final boolean value;

    public ShareSetTask(ShareSetActivity_ shareSetActivity_, String string, long l, String str, boolean b2) {
        super(string, l, str);
        activity = shareSetActivity_;
        value = b2;
    }

    @Override
    public void execute() {
        try {
            ShareSetActivity_.invokeBackgroundTask(activity, value);
        } catch (Throwable e) {
            // Any failure goes to the default uncaught-exception handler, so it is reported as if
            // the thread had died from it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
