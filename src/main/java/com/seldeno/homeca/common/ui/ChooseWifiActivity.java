/*
 * Offers two ways forward, both passing the camera along: the standard Wi-Fi configuration screen,
 * which is skipped when skipConfig is set, or a second setup screen. Either way, this screen
 * closes.
 */
package com.seldeno.homeca.common.ui;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.wlan.NewWifiConfigActivity_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_choose_wifi)
public class ChooseWifiActivity extends BaseActivity {
	@Extra
	public Boolean skipConfig;
	@Extra
	public CameraInfo cameraInfo;

	@Click
	public void onNextClicked() {
		// skipConfig is a boxed Boolean that must arrive as an extra, since unboxing a null value
		// throws.
		if (skipConfig) {
			finish();
		} else {
			NewWifiConfigActivity_.intent(this).cameraInfo(cameraInfo).start();
		}
		finish();
	}

	@Click
	public void onHaikangClicked() {
		HaikangWifiSetActivity_.intent(this).cameraInfo(cameraInfo).start();
		finish();
	}
}
