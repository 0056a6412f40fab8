/*
 * Holds an activity and a device update result, and when run passes both to the static
 * UpdateActivity_.onSetUpdateResultTask, so that call can be queued as a Runnable.
 */
package unnamed;

import com.seldeno.homeca.common.services.UpdateService;
import com.seldeno.homeca.common.ui.UpdateActivity_;

public class UpdateDeviceRunnable implements Runnable {
    public final UpdateActivity_ activity;
    public final UpdateService.ResultSetDeviceUpdate update;

    public UpdateDeviceRunnable(UpdateActivity_ activity, UpdateService.ResultSetDeviceUpdate update){
        this.activity = activity;
        this.update = update;
    }
    @Override
    public void run() {
        UpdateActivity_.onSetUpdateResultTask(this.activity, this.update);
    }
}
