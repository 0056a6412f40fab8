package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.seldeno.homeca.common.ui.AddDeviceActivity;

/**
 * The keyboard action on the device id field moves on to the device name field.
 */
public class DeviceNameEditorListener implements TextView.OnEditorActionListener {
    public final AddDeviceActivity activity;

    public DeviceNameEditorListener(AddDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any action id moves focus; requestFocus's result tells the framework whether the action
        // was handled.
        return activity.serialEdit.requestFocus();
    }
}
