/*
 * Permission callback for AddDeviceActivity: once the permission is granted it opens
 * CaptureActivity for a result, and a refusal does nothing.
 */
package unnamed;

import android.content.Intent;

import com.seldeno.homeca.common.ui.AddDeviceActivity;
import com.seldeno.homeca.common.ui.CaptureActivity;

public class CaptureStartListener implements PermissionHelper.PermissionCallback {
    public final AddDeviceActivity activity;

    public CaptureStartListener(AddDeviceActivity addDeviceActivity) {
        activity = addDeviceActivity;
    }

    @Override
    public void granted() {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // Request code 0 is the value the activity's onActivityResult receives when
        // CaptureActivity returns.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void refused() {

    }
}
