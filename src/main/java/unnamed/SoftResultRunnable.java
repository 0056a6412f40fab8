package unnamed;

import com.seldeno.homeca.common.services.UpdateService;
import com.seldeno.homeca.common.ui.UpdateActivity_;

/**
 * Delivers the device version query result to the update screen when run.
 */
public class SoftResultRunnable implements Runnable {
    public final UpdateActivity_ activity;
    public final UpdateService.ResultGetDeviceSoft update;

    public SoftResultRunnable(UpdateActivity_ activity, UpdateService.ResultGetDeviceSoft update){
        this.activity = activity;
        this.update = update;
    }
    @Override
    public void run() {
        // Calls the static handler with this activity and result, unchanged, on whatever thread
        // runs this.
        UpdateActivity_.onDeviceSoftResultTask(this.activity, this.update);
    }
}
