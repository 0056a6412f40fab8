/*
 * The user sees the current Wi-Fi name, types its password and picks a device type. Start sends
 * the SSID, the password and the camera's getCamerain value through IpcWifiConfig. mode indexes
 * both modeNames and FINISH_TEXTS, so the two arrays must keep the same length and order. The span
 * on linkText opens another screen; its return, with request code 2, re-reads the SSID. configDone
 * closes the progress dialog, shows the hint for the mode and finishes, on the UI thread.
 */
package com.seldeno.homeca.common.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import com.hikvision.wifi.configuration.BaseUtil;
import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.valratix.quickform.helper.PickerHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.ArrayWheelAdapter;
import unnamed.IpcWifiConfig;
import unnamed.LinkClickSpan;
import unnamed.WheelItemClickListener;

/**
 * Sends the phone's Wi-Fi network and its password over the air to a camera waiting to join; the
 * device type picked (mode) chooses the closing hint.
 */
@EActivity(R.layout.activity_haikang_wifi_set)
public class HaikangWifiSetActivity extends BaseActivity {
	/**
	 * Indexes 0, 1 and 2 match the three entries of modeNames.
	 */
	public static final int[] FINISH_TEXTS = {R.string.wifi_set_finish, R.string.wifi_set_finish_hy, R.string.wifi_set_finish_dh};

	@Extra
	public CameraInfo cameraInfo;
	@ViewById(R.id.link_text) public TextView linkText;
	@ViewById(R.id.ssid_text) public TextView ssidText;
	@ViewById(R.id.password) public EditText passwordEdit;
	@ViewById(R.id.mode_text) public TextView modeText;

	/**
	 * Starts at 0, the first entry of modeNames.
	 */
	public int mode = 0;
	public String[] modeNames;

	@AfterViews
	public void afterViews() {
		SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.change_net1));
		// start is the length of the first text, so only the appended text becomes a link. For
		// example, if change_net1 is 10 characters, the span covers 10 up to the end.
		int start = builder.length();
		builder.append(getString(R.string.change_net2));
		builder.setSpan(new LinkClickSpan(this), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod, clicks on the span would not reach LinkClickSpan.
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		linkText.setText(builder);
		modeNames = new String[] {getString(R.string.device_type_haikang), getString(R.string.device_type_huiyan), getString(R.string.device_type_dahua)};
		modeText.setText(modeNames[mode]);
		// The SSID is read once here; onWifiChanged reads it again after a return from the Wi-Fi
		// screen.
		ssidText.setText(BaseUtil.getWifiSSID(this));
	}

	// The Wi-Fi change screen (LinkClickSpan) returns here.
	@OnActivityResult(2)
	public void onWifiChanged() {
		ssidText.setText(BaseUtil.getWifiSSID(this));
	}

	@Click
	public void modeText() {
		// A new wheel is built on each click, placed on the current mode. It is not cyclic, so
		// scrolling stops at the first and last names.
		WheelVerticalView wheelView = new WheelVerticalView(this, null, antistatic.spinnerwheel.R.attr.abstractWheelViewStyle);
		wheelView.setViewAdapter(new ArrayWheelAdapter<>(this, modeNames));
		wheelView.setCurrentItem(mode);
		wheelView.setCyclic(false);
		PickerHelper.showAlert(this, wheelView, new WheelItemClickListener(this), null);
	}

	@Click
	public void startButton() {
		String ssid = ssidText.getText().toString();
		// An empty SSID stops with a toast before anything is sent; an empty password is not
		// checked.
		if (TextUtils.isEmpty(ssid)) {
			showToast(R.string.wifi_err_wifi_name);
			return;
		}
		showProgress(getString(R.string.wifi_beginset));
		// Runs on the click's thread; configDone follows as soon as configIPCWifi returns.
		new IpcWifiConfig(this).configIPCWifi(passwordEdit.getText().toString(), ssid, cameraInfo.getCamerain());
		configDone();
	}

	@UiThread
	public void configDone() {
		dismissProgress();
		// For example, mode 2 shows wifi_set_finish_dh.
		showToast(FINISH_TEXTS[mode]);
		finish();
	}
}
