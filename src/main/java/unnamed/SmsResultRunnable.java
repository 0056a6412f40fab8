/*
 * Runnable that passes the stored ServiceResult to NewOpenCloudActivity_.handleSmsResult for its
 * activity; the caller chooses the thread by where it posts it.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.ui.NewOpenCloudActivity_;

public class SmsResultRunnable implements Runnable {
    public final NewOpenCloudActivity_ activity;
    public final ServiceResult result;

    public SmsResultRunnable(NewOpenCloudActivity_ activity, ServiceResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        NewOpenCloudActivity_.handleSmsResult(activity, result);
    }
}
