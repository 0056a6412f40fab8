/*
 * Click handler that writes the wheel's current item index into the add-device screen's channel
 * text.
 */
package unnamed;

import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;

import com.seldeno.homeca.common.ui.AddDeviceActivity;

public class AddDeviceWheelClickListener implements View.OnClickListener {
    public final AddDeviceActivity activity;

    public AddDeviceWheelClickListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Attaching this listener to anything but a WheelVerticalView makes this cast throw
        // ClassCastException.
        AbstractWheel wheelView = (WheelVerticalView) view;

        activity.channelText.setText(String.valueOf(wheelView.getCurrentItem()));
    }
}
