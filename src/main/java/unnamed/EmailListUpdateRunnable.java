/*
 * Captures a sign-in email list activity and a service result, so the static onListResult call
 * with both can be deferred until the Runnable is run.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.ui.SigninEmailListActivity_;

public class EmailListUpdateRunnable implements Runnable {
    public final SigninEmailListActivity_ activity;
    public final ServiceResult2 result;

    public EmailListUpdateRunnable(final SigninEmailListActivity_ activity, final ServiceResult2 result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        SigninEmailListActivity_.onListResult(activity, result);
    }
}
