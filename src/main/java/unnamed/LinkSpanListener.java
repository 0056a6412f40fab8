package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.text.style.ClickableSpan;
import android.view.View;

import com.seldeno.homeca.common.ui.NewWifiSetActivity;

/**
 * Opens the system Wi-Fi settings to join another network; the screen reads it again on resume.
 */
public class LinkSpanListener extends ClickableSpan {
    public final NewWifiSetActivity activity;

    public LinkSpanListener(NewWifiSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
