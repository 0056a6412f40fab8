package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.AddDeviceActivity_;

/**
 * Forwards any click to submit. The clicked view is not used.
 */
public class AddDeviceClickListener implements View.OnClickListener {

    public final AddDeviceActivity_ activity;

    public AddDeviceClickListener(AddDeviceActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }
}
