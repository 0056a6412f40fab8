package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.seldeno.homeca.common.ui.ChangeWifiActivity_;
import com.seldeno.homeca.common.ui.NewWifiSetActivity;

/**
 * Opens the Wi-Fi change screen (request code 2) to join another network; the screen reads it again
 * on resume.
 */
public class LinkSpanListener extends ClickableSpan {
    public final NewWifiSetActivity activity;

    public LinkSpanListener(NewWifiSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Started for a result under request code 2. The answer goes to the activity's result
        // handling.
        ChangeWifiActivity_.intent(activity).startForResult(2);
    }
}
