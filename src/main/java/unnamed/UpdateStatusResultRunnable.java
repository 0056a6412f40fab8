/*
 * Runnable that carries one update-status result together with the update screen, both fixed at
 * construction. When run, it passes them to UpdateActivity_.onUpdateStatusResultTask.
 */
package unnamed;

import com.seldeno.homeca.common.services.UpdateService;
import com.seldeno.homeca.common.ui.UpdateActivity_;

/**
 * Delivers the device update status to the update screen when run.
 */
public class UpdateStatusResultRunnable implements Runnable {
    public final UpdateActivity_ activity;
    public final UpdateService.ResultGetDeviceUpdateStatus update;

    public UpdateStatusResultRunnable(UpdateActivity_ activity, UpdateService.ResultGetDeviceUpdateStatus update){
        this.activity = activity;
        this.update = update;
    }
    @Override
    public void run() {
        UpdateActivity_.onUpdateStatusResultTask(this.activity, this.update);
    }
}
