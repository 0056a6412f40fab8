package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuModifyActivity_;

/**
 * Closes the modify screen with RESULT_OK once the device is unbound.
 */
public class ModifySuccessTask implements Runnable {
    public final XiaoyuModifyActivity_ activity;

    public ModifySuccessTask(XiaoyuModifyActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // All the work is in the static finishWithOk; this only carries the activity.
        XiaoyuModifyActivity_.finishWithOk(activity);
    }
}
