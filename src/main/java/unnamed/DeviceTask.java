/*
 * A background task that runs TaskHost.executeInBackground for its owner. The two strings and the
 * long go unchanged to BackgroundExecutor.Task.
 */
package unnamed;

import org.androidannotations.api.BackgroundExecutor;

public class DeviceTask extends BackgroundExecutor.Task  {
    
    public final TaskHost owner;

    public DeviceTask(final TaskHost owner, final java.lang.String string, final long l, final java.lang.String string1) {
        super(string, l, string1);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
           TaskHost.executeInBackground(owner);
        } catch (final Throwable e) {
           // Any Throwable is handed to the default uncaught exception handler instead of leaving
           // execute.
           Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
