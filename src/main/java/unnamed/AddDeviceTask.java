/*
 * Background task that runs the activity's add-device step on the executor. Anything thrown,
 * errors as well as exceptions, is handed to the default uncaught-exception handler, so it is not
 * lost on the worker thread.
 */
package unnamed;

import com.seldeno.homeca.common.ui.TxbPdActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class AddDeviceTask extends BackgroundExecutor.Task {
    public final TxbPdActivity_ activity;

    public AddDeviceTask(TxbPdActivity_ activity, String id, long delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            TxbPdActivity_.superAddDevice(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
