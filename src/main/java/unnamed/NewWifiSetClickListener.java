/*
 * Shows the activity's security picker on any click. The clicked view is ignored, so the listener
 * can be attached to several views.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.NewWifiSetActivity_;

public class NewWifiSetClickListener implements View.OnClickListener {
    public final NewWifiSetActivity_ activity;

    public NewWifiSetClickListener(NewWifiSetActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSecurityPicker();
    }
}
