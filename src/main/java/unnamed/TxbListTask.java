/*
 * Background executor task that loads the activity's list under the given id, delay and serial.
 * Any Throwable goes to the default uncaught exception handler of the current thread rather than
 * vanishing in the executor.
 */
package unnamed;

import com.seldeno.homeca.common.ui.TxbListActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class TxbListTask extends BackgroundExecutor.Task {
    public final TxbListActivity_ activity;

    public TxbListTask(TxbListActivity_ activity, String taskId, long delay, String serial) {
        super(taskId, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            TxbListActivity_.invokeSuperLoadList(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
