/*
 * Click listener that forwards every click, whatever the view, to the activity's onButtonClicked
 * method.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class QrScanClickListener implements View.OnClickListener {
    public final NewWifiConfigActivity_ activity;

    public QrScanClickListener(NewWifiConfigActivity_ newWifiConfigActivity_) {
        this.activity = newWifiConfigActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.onButtonClicked();
    }
}
