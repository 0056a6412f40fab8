/*
 * Opens the cloud service for the camera passed as an extra, using a quick-form list. initForm
 * builds the form before the views exist: a phone-number entry, a package-type label and an SMS
 * button. afterViews binds the form to listView and, for a camera whose cloud state is ORDERED,
 * fetches SMS details in the background to prefill the phone number. submitCloud sends the form
 * values off the UI thread. onCloudOpened shows the outcome and restarts the SMS button's
 * countdown timer, which onDestroy cancels.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.CloudSms;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QEntryElement;
import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.helper.RegexHelper;
import com.valratix.quickform.lib.QuickFormHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.DateDescriber;
import unnamed.TypeSelectAction;
import unnamed.SmsButtonAction;
import unnamed.SmsCountDownTimer;
import unnamed.QFormFactory;
import unnamed.TokenCloudApiClient;

@EActivity(R.layout.activity_open_cloud)
public class NewOpenCloudActivity extends BaseActivity {

	/**
	 * Supplied by the launching intent; its cloud state decides whether SMS details are fetched,
	 * and its camerain value goes into each cloud request.
	 */
	@Extra
	public CameraInfo cameraInfo;
	@ViewById
	public ListView listView;

	public TokenCloudApiClient cloudClient;
	public User user;
	public QuickFormHelper formHelper = new QuickFormHelper();
	public QRootElement rootElement = QFormFactory.createRoot();

	/**
	 * Handles request code 1. On RESULT_OK the "type" label takes the "set" extra, or 1 when that
	 * extra is absent.
	 */
	@OnActivityResult(1)
	public void onCloudOpenResult(int result, Intent data)
	{
		if (result == Activity.RESULT_OK)
		{
			QLabelElement element = (QLabelElement) this.rootElement.elementWithKey("type");
			int type = data.getIntExtra("set", 1);
			element.setValue(type);
			element.refreshView();
		}
	}

	@AfterViews
	public void afterViews() {
		getSupportActionBar().setTitle(getString(R.string.cloud_open));
		formHelper.init(this, this.listView, this.rootElement);
		// Only a camera already in the ORDERED state triggers the SMS lookup; the progress shown
		// here is dismissed in onSmsResult.
		if (this.cameraInfo.getCloudstate() == CameraInfo.CloudState.ORDERED)
		{
			this.showProgress(this.getString(R.string.please_wait));
			this.requestOpenSms();
		}
	}


	@UiThread
	public void onSmsResult(ServiceResult result)
	{
		// Results that arrive after the screen started finishing are dropped, so no view is
		// touched during teardown.
		if (this.isFinishing())
			return;
		this.dismissProgress();
		TaskResult code = result.getResultCode();
		if (code == TaskResult.OK)
		{
			CloudSms sms = (CloudSms) result.getReturnData();
			QEntryElement userIdView = (QEntryElement)this.rootElement.elementWithKey("tel");
			// An empty user id from the service leaves whatever is already in the phone field.
			if (!TextUtils.isEmpty(sms.getUserId()))
			{
				userIdView.setValue(sms.getUserId());
				userIdView.refreshView();
			}
			
		}
	}

	@AfterInject
	public void initForm()
	{
		this.user = HomecaApplication_.instance.getUser_2();
		this.cloudClient = new TokenCloudApiClient(this, this.user.getUsername());
		// The username becomes the default phone number only if it matches the same pattern the
		// entry validates: an optional plus and digits, then 1 and ten digits at the end. For
		// example, 13800000000 matches; anything else leaves the field empty.
		String defaultTel = RegexHelper.matches(this.user.getUsername(), "(\\+\\d+)?1\\d{10}$") ? this.user.getUsername() : "";
		QSection section = new QSection();
		rootElement.addSection(section);
		QEntryElement userIdView = new QEntryElement(getString(R.string.tel_label), defaultTel);
		section.addElement(userIdView);
		userIdView.setKey("tel");
		userIdView.setRegExp("(\\+\\d+)?1\\d{10}$");
		userIdView.setInputType(InputType.TYPE_CLASS_NUMBER);
		QLabelElement typeValueView = new QLabelElement("type");
		section.addElement(typeValueView);
		typeValueView.setTitle(getString(R.string.packet_label));
		// Starts at 1, the same value onCloudOpenResult falls back to when the "set" extra is
		// absent.
		typeValueView.setValue(1);
		typeValueView.setDescriber(new DateDescriber(this));
		typeValueView.setAction(new TypeSelectAction(this));
		QButtonElement buttonView = new QButtonElement(getString(R.string.cloudopensms));
		buttonView.setKey("sms");
		section.addElement(buttonView);
		buttonView.setAction(new SmsButtonAction(this));
		QSection actionSection = new QSection();
		rootElement.addSection(actionSection);
		actionSection.setKey("actions");
		// Set up front, so leaving this screen reports RESULT_OK unless a later call changes it.
		this.setResult(RESULT_OK);
	}


	@Background
	public void submitCloud()
	{
		Map<String, Object> result = new HashMap<String, Object>();
		this.rootElement.fetchValueInToObject(result);
		// The type value is turned into text with String.valueOf, so an integer 3 becomes "3" and
		// a missing value becomes "null".
		onCloudOpened(this.cloudClient.createcloudv2((String)result.get("tel"), this.cameraInfo.getCamerain(), String.valueOf(result.get("type"))));
	}

	public CountDownTimer smsTimer = null;

	@Background
	public void requestOpenSms()
	{
		Map<String, Object> result = new HashMap<String, Object>();
		this.rootElement.fetchValueInToObject(result);
		User user = HomecaApplication.instance.getUser_2();
		onSmsResult(this.cloudClient.getcloudopensms(user.getUsername(), this.cameraInfo.getCamerain()));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer here keeps it from ticking against the button after the activity is
		// gone.
		if (this.smsTimer != null)
		{
			this.smsTimer.cancel();
			this.smsTimer = null;
		}
	}

	@UiThread
	public void onCloudOpened(ServiceResult sr)
	{
		if (this.isFinishing())
			return;
		this.dismissProgress();
		TaskResult code = sr.getResultCode();
		if (code == TaskResult.OK)
		{
			QEntryElement userIdView = (QEntryElement)this.rootElement.elementWithKey("tel");
			SimpleDialogFragment.createBuilder(this, this.getSupportFragmentManager()).
			setMessage(this.getString(R.string.cloud_open_success, userIdView.getValue())).
			setPositiveButtonText(R.string.alert_dialog_ok).
			setTitle(R.string.dialog_title_confirm).show();
			// Any running timer is cancelled before a new one replaces it, so only one countdown
			// drives the button.
			if (this.smsTimer != null)
			{
				this.smsTimer.cancel();
				this.smsTimer = null;
			}
			QButtonElement buttonView = (QButtonElement)this.rootElement.elementWithKey("sms");
			buttonView.setEnabled(false);
			// The button is disabled first; the timer gets it with 60000 and 1000 ms, that is, one
			// minute in one-second steps.
			this.smsTimer = new SmsCountDownTimer(this, 60000L, 1000L, buttonView);
			this.smsTimer.start();
		}
		else
		{
			Toast.makeText(this, sr.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}



}
