/*
 * Carries an activity and a ServiceResult2 so that running it hands that result to the activity's
 * static handleResult.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.ui.WeixinShareEditActivity_;

public class WeixinShareSavedRunnable implements Runnable {

    public final WeixinShareEditActivity_ activity;
    /**
     * Fixed at construction, so every run delivers this same result.
     */
    public final ServiceResult2 result;

    public WeixinShareSavedRunnable(WeixinShareEditActivity_ activity, ServiceResult2 result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        WeixinShareEditActivity_.handleResult(activity, result);
    }
}
