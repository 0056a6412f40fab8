package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ChooseWifiActivity_;

public class ChooseWifiClickListener2 implements View.OnClickListener {
    public final ChooseWifiActivity_ activity;

    public ChooseWifiClickListener2(ChooseWifiActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The clicked view is ignored; every click goes to onWifiButtonClick.
        activity.onWifiButtonClick();
    }
}
