package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.seldeno.homeca.common.ui.ChangeWifiActivity_;
import com.seldeno.homeca.common.ui.HaikangWifiSetActivity;

public class LinkClickSpan extends ClickableSpan {
    public final HaikangWifiSetActivity activity;

    public LinkClickSpan(HaikangWifiSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the Wi-Fi change screen; its result arrives with request code 2.
     */
    public void onClick(View widget) {
        ChangeWifiActivity_.intent(this.activity).startForResult(2);
    }
}
