package unnamed;

import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;

import com.seldeno.homeca.common.ui.ChangeDeviceActivity;
import com.valratix.quickform.helper.PickerHelper;

/**
 * Port field: picks the port (0 to 32) on a wheel.
 */
public class PortClickListener implements View.OnClickListener {
    public final ChangeDeviceActivity activity;

    public PortClickListener(ChangeDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AbstractWheel wheel = new WheelVerticalView(activity, null, antistatic.spinnerwheel.R.attr.abstractWheelViewStyle);
        wheel.setViewAdapter(new NumericWheelAdapter(activity, 0, 32));
        wheel.setCurrentItem(0);
        wheel.setCyclic(true);
        PickerHelper.showAlert(activity, wheel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeDeviceActivity.getPortView(activity).setText(String.valueOf(wheel.getCurrentItem()));
            }
        }, null);
    }
}
