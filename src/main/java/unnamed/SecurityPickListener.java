/*
 * Click listener on the wheel that makes the wheel's current item the activity's security choice
 * and shows its label.
 */
package unnamed;

import android.view.View;

import antistatic.spinnerwheel.AbstractWheel;

import com.seldeno.homeca.common.ui.NewWifiSetActivity;

/**
 * Applies the security type picked on the wheel.
 */
public class SecurityPickListener implements View.OnClickListener {
    public final NewWifiSetActivity activity;

    public SecurityPickListener(NewWifiSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be an AbstractWheel, and its index also picks from
        // securityOptions, so it must lie inside that array.
        activity.securityIndex = ((AbstractWheel) view).getCurrentItem();
        activity.securityText.setText(activity.securityOptions[activity.securityIndex]);
    }
}
