/*
 * Lets the user unbind a device after confirming with a code sent to a phone number. initForm
 * builds a form with a phone entry, a code entry that has its own button, and an action button,
 * and afterViews attaches that form to listView. Requesting a code shows progress, starts a
 * background request, disables the code button and starts a countdown timer, which onDestroy
 * cancels. Unbinding runs in the background and sends the username, the deviceCode extra and the
 * entered code to unregDevice. showUnbindResult then reports the outcome on the UI thread.
 */
package com.seldeno.homeca.common.ui;

import android.os.CountDownTimer;
import android.widget.ListView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.GetRegCode;
import com.seldeno.homeca.common.bean.SmokeDevice;
import com.seldeno.homeca.common.bean.UnregDeviceParam;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QEntryElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.helper.RegexHelper;
import com.valratix.quickform.lib.QuickFormHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.HomecaApplication_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.CloudUnbindApi;
import unnamed.CodeCountDownTimer;
import unnamed.DynamicCodeButtonListener;
import unnamed.PhoneValueObserver;
import unnamed.QFormFactory;
import unnamed.UnbindActionListener;

@EActivity(2131361997)
public class UnBindActivity extends BaseActivity{

	public QuickFormHelper formHelper = new QuickFormHelper();
	@ViewById
	public ListView listView;
	public QRootElement rootElement = QFormFactory.createRoot();

	/**
	 * Runs once the views are bound. The form already has its content at this point because
	 * initForm, marked AfterInject, runs earlier.
	 */
	@AfterViews
	public void afterViews() {
		getSupportActionBar().setTitle(2131624299);
		formHelper.init(this, listView, rootElement);
	}

	@Extra
	public String deviceCode;

	@Extra
	public SmokeDevice smokeDevice;

	/**
	 * Receives the outcome from the background unbind. The isFinishing check skips all UI work if
	 * the screen closed while the request was running.
	 */
	@UiThread
	public void showUnbindResult(boolean result) {
		if (isFinishing())
			return;
		dismissProgress();
		if (result) {
			Toast.makeText(this, 2131624643,
					Toast.LENGTH_SHORT).show();
			// On success the caller gets RESULT_OK before the screen closes. On failure the screen
			// stays open so the user can try again.
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this,
					2131624642,
					Toast.LENGTH_SHORT).show();
		}

	}

	public User user;
	/**
	 * Reads the logged-in user, so getUser_2 must return a user here or the next line throws. The
	 * form is then built before any view exists.
	 */
	@AfterInject
	public void initForm() {
		user = HomecaApplication.instance.getUser_2();
		// The stored number is kept only when it ends with a 1 followed by ten more digits,
		// optionally preceded by a plus sign and digits. A five-digit value, for example, fails
		// the pattern and the entry starts empty.
		phoneNumber = user.getNormalUsercelid();
		if (!RegexHelper.matches(phoneNumber,"(\\+\\d+)?1\\d{10}$"))
				phoneNumber ="";
		QSection section = new QSection();
		rootElement.addSection(section);
		QEntryElement cellPhoneElement = new QEntryElement(
				getString(2131624847), phoneNumber);
		section.addElement(cellPhoneElement);
		cellPhoneElement.setKey("usercelid");
		cellPhoneElement.setRegExp("^\\d{11}$");
		cellPhoneElement
				.setValueObserver(new PhoneValueObserver(UnBindActivity.this));

		QEntryElement passwordElement = new QEntryElement(
				getString(2131624841), "");
		section.addElement(passwordElement);
		// The element keys are how other methods find these entries. unbindDevice and
		// startCodeRequest both look up "dynamiccode", so a renamed key must change in every place
		// it is used.
		passwordElement.setKey("dynamiccode");
		passwordElement.setRegExp(".+");
		passwordElement.setButtonText(getString(2131624843));
		passwordElement.setButtonAction(new DynamicCodeButtonListener(this));

		QElement formActionElement = new QButtonElement(getString(2131624352));
		section.addElement(formActionElement);
		formActionElement.setAction(new UnbindActionListener(this));
	}

	/**
	 * Runs off the UI thread and hands its outcome to showUnbindResult, which switches back to the
	 * UI thread.
	 */
	@Background
	public void unbindDevice() {
		// The CloudUnbindApi call happens only when a smokeDevice extra was passed. A non-zero
		// code reports failure and skips unregDevice entirely.
		if (smokeDevice != null) {
			if (CloudUnbindApi.unbind(
					HomecaApplication_.instance.getPackageName(), user.getUsername(),
					smokeDevice.getId()).getCode() != 0) {
				showUnbindResult(false);
				return;
			}

		}

		QElement dynamicCodeElement = rootElement
				.elementWithKey("dynamiccode");
		// Reads the code the user typed from the form. The cast expects the element's value to be
		// a String.
		UnregDeviceParam unregDeviceParam = new UnregDeviceParam(user.getUsername(),deviceCode,(String) dynamicCodeElement.getValue());
		ServiceResult taskResult = HomecaApplication.instance.getAgentFactory()
				.getAgentWebService().unregDevice(unregDeviceParam);

		// The unbind counts as a success only when the service result code equals TaskResult.OK.
		showUnbindResult(taskResult.getResultCode() == TaskResult.OK);
	}

	public boolean valueChanged = false;
	public String cellPhone;
	public String phoneNumber ="";

	@Override
	public void onDestroy() {
		if (countDownTimer != null)
			countDownTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Request code 1001 signals the inherited updateTask, and every code is passed on to
	 * permissionHelper. Code 2 starts a code request for the number held in cellPhone.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		if (requestCode == 1001)
			updateTask.signal();
		permissionHelper.onPositiveButtonClicked(requestCode);

		if (requestCode == 2) {
			startCodeRequest(cellPhone);
		}

	}

	/**
	 * Kept in a field so that onDestroy can stop a countdown that is still running.
	 */
	public CountDownTimer countDownTimer = null;

	/**
	 * requestDynamicCode returns at once because it is a background method. The button is
	 * therefore disabled and the timer started while the request is still in flight, and
	 * showCodeResult dismisses the progress later.
	 */
	public void startCodeRequest(String cellPhone) {
		showProgress(getString(2131624451));
		requestDynamicCode(cellPhone);
		QEntryElement dynamicCodeElement = (QEntryElement) rootElement
				.elementWithKey("dynamiccode");
		dynamicCodeElement.setButtonDisable(true);

		// 60 second countdown, ticking every second
		countDownTimer = new CodeCountDownTimer(this,
				60000L,
				1000L, dynamicCodeElement);
		countDownTimer.start();

	}

	@Background
	public void requestDynamicCode(String cellPhone) {
		boolean result = false;

		GetRegCode getRegCodeData = new GetRegCode();
		getRegCodeData.setUsercelid(cellPhone);
		// The timeout is 20 * 60 = 1200, in whatever unit GetRegCode expects.
		getRegCodeData.setTimeout(20 * 60);
		getRegCodeData.setActivecodetype("7");
		// The request counts as a success only when the getRegCode result code equals
		// TaskResult.OK.
		result = HomecaApplication.instance
				.getAgentFactory().getAgentWebService()
				.getRegCode(this, getRegCodeData)
				.getResultCode() == TaskResult.OK;
		showCodeResult(result);

	}

	/**
	 * Uses the same isFinishing guard as showUnbindResult. Either outcome only shows a toast and
	 * leaves the form unchanged.
	 */
	@UiThread
	public void showCodeResult(boolean result) {
		if (isFinishing())
			return;
		dismissProgress();
		if (result) {
			Toast.makeText(this, 2131624454,
					Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(this,
					2131624452,
					Toast.LENGTH_SHORT).show();
		}
	}
}
