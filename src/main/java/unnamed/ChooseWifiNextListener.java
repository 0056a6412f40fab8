/*
 * Click listener for the Wi-Fi chooser's next button; every click goes to onNextClicked on the
 * activity it was built with.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ChooseWifiActivity_;

public class ChooseWifiNextListener implements View.OnClickListener {
    public final ChooseWifiActivity_ activity;

    public ChooseWifiNextListener(ChooseWifiActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onNextClicked();
    }
}
