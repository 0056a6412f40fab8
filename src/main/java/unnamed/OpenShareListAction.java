/*
 * Form action that opens the share list screen for the activity's camera. It builds an Intent for
 * ShareListActivity_, attaches the camera info and, when present, the smoke device, then starts
 * that screen from the same activity.
 */
package unnamed;

import android.content.Intent;

import com.seldeno.homeca.common.bean.SmokeDevice;
import com.seldeno.homeca.common.ui.ShareListActivity_;
import com.seldeno.homeca.common.ui.ShareSetActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

public class OpenShareListAction implements IQAction {
    public final ShareSetActivity activity;

    public OpenShareListAction(ShareSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(QElement element, QViewItem item) {
        Intent intent = new Intent(this.activity, ShareListActivity_.class);
        // Extra keys must match what the receiving screen reads. When the smoke device is null,
        // its extra is left out entirely rather than stored as null.
        intent.putExtra("CAMERAION", this.activity.cameraInfo);
        SmokeDevice smokeDevice = this.activity.smokeDevice;
        if(smokeDevice != null) {
            intent.putExtra("smokeDevice", smokeDevice);
        }

        this.activity.startActivity(intent);
    }
}
