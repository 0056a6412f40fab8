/*
 * Click listener that forwards every click to the Wi-Fi chooser activity's onWifiButtonClick,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ChooseWifiActivity_;

public class WifiButtonClickListener implements View.OnClickListener {
    public final ChooseWifiActivity_ activity;

    public WifiButtonClickListener(ChooseWifiActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onWifiButtonClick();
    }
}
