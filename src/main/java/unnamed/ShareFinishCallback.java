/*
 * Finishes the share activity when the notification click handler invokes its deal-click callback;
 * it does nothing else.
 */
package unnamed;

import com.baidu.push.NotificationClickReceiver;
import com.seldeno.homeca.common.ui.ShareActivity;

public class ShareFinishCallback implements NotificationClickReceiver.DealClickCallback {
    public final ShareActivity activity;

    public ShareFinishCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback() {
        this.activity.finish();
    }
}
