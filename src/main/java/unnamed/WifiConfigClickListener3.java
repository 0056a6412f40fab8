package unnamed;

import android.view.View;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class WifiConfigClickListener3
		implements View.OnClickListener {
	public final NewWifiConfigActivity_ activity_;

	public WifiConfigClickListener3(NewWifiConfigActivity_ activity) {
		activity_ = activity;
	}

	@Override
	public void onClick(View view) {
		activity_.onRetryButtonClick();
	}
}
