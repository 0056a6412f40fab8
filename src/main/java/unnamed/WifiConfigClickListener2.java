package unnamed;

import android.view.View;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class WifiConfigClickListener2 implements View.OnClickListener {
    public final NewWifiConfigActivity_ activity;

    public WifiConfigClickListener2(NewWifiConfigActivity_ newWifiConfigActivity_) {
        this.activity = newWifiConfigActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onButtonClicked();
    }
}
