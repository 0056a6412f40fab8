/*
 * A click handler for a wheel view that stores the wheel's current index as the activity's mode
 * and shows the matching entry of modeNames.
 */
package unnamed;

import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;

import com.seldeno.homeca.common.ui.HaikangWifiSetActivity;

public class WheelItemClickListener implements View.OnClickListener {
    public final HaikangWifiSetActivity activity;

    public WheelItemClickListener(HaikangWifiSetActivity haikangWifiSetActivity) {
        this.activity = haikangWifiSetActivity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a WheelVerticalView or the cast throws, and the current index
        // must lie within modeNames.
        AbstractWheel wheel = (WheelVerticalView) v;
        this.activity.mode = wheel.getCurrentItem();
        this.activity.modeText.setText(this.activity.modeNames[wheel.getCurrentItem()]);
    }
}
