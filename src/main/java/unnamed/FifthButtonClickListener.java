/*
 * Any click on the view it is attached to calls the wifi-config activity's connectButton; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class FifthButtonClickListener implements View.OnClickListener {
    public final NewWifiConfigActivity_ activity;

    public FifthButtonClickListener(NewWifiConfigActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.connectButton();
    }
}
