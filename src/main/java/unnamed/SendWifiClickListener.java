/*
 * Forwards every click on its view to the activity's onRetryButtonClick, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;

public class SendWifiClickListener
		implements View.OnClickListener {
	public final NewWifiConfigActivity_ activity_;

	public SendWifiClickListener(NewWifiConfigActivity_ activity) {
		activity_ = activity;
	}

	@Override
	public void onClick(View view) {
		activity_.onRetryButtonClick();
	}
}
