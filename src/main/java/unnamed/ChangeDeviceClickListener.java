package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.CaptureActivity;
import com.seldeno.homeca.common.ui.ChangeDeviceActivity;

/**
 * Buttons of the device-change form: the scan button opens the QR scanner (request code 0), the
 * other submits the change.
 */
public class ChangeDeviceClickListener implements View.OnClickListener {
    public final ChangeDeviceActivity activity;

    public ChangeDeviceClickListener(ChangeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the scan button is matched by id; every other view this listener is set on submits
        // the change.
        if (v.getId() == R.id.qcodeScanButton) {
            activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 0);
        } else {
            ChangeDeviceActivity.submitChange(activity);
        }
    }
}
