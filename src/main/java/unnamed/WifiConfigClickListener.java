package unnamed;

import android.view.View;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class WifiConfigClickListener implements View.OnClickListener {
    public final NewWifiConfigActivity_ Activity;

    public WifiConfigClickListener(NewWifiConfigActivity_ activity) {
        this.Activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.Activity.handleClick();
    }
}
