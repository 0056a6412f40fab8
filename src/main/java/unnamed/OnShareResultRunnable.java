/*
 * Runnable that passes the activity and a ServiceResult2<String> share result to the static
 * VideoActivity_.runOnShareResult when run.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.ui.VideoActivity_;

public class OnShareResultRunnable implements Runnable {
    public final VideoActivity_ activity;
    public final ServiceResult2<String> value;

    public OnShareResultRunnable(VideoActivity_ activity, ServiceResult2<String> value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        VideoActivity_.runOnShareResult(activity, value);
    }
}
