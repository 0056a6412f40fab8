/*
 * Click listener that forwards a press to retryButton on the Wi-Fi config activity it was built
 * with, so that activity decides what the button does.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class FourthButtonClickListener implements View.OnClickListener {
    public final NewWifiConfigActivity_ activity;

    public FourthButtonClickListener(NewWifiConfigActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retryButton();
    }
}
