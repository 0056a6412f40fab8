/*
 * Click listener that forwards any click on its view to NewWifiSetActivity_'s nextButton method,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.NewWifiSetActivity_;

public class WifiSetClickListener implements View.OnClickListener {
    public final NewWifiSetActivity_ activity;

    public WifiSetClickListener(NewWifiSetActivity_ newWifiSetActivity_) {
        activity = newWifiSetActivity_;
    }

    @Override
    public void onClick(View v) {
        activity.nextButton();
    }
}
