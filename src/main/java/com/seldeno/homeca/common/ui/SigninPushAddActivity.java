/*
 * Edits a camera's sign-in push rule: an on/off state, a push time, a send type and one checkbox
 * per user. afterViews binds the form and, while it has no visible elements, runs init in the
 * background. init fetches the rule state, all users and the current push settings in that order,
 * stopping at the first non-zero code; buildForm then rebuilds the form from those fields on the
 * UI thread. The save menu item gathers the form into a SigninPushSet2. saveRule then writes the
 * state and the push set, and the result goes to onSaveResult.
 */
package com.seldeno.homeca.common.ui;

import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.SigninPushItems2;
import com.seldeno.homeca.common.bean.SigninPushSet2;
import com.seldeno.homeca.common.bean.SigninPushUser;
import com.seldeno.homeca.common.bean.SigninUser;
import com.seldeno.homeca.common.bean.SigninUsers;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.valratix.quickform.element.QActionElement;
import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.element.QDateTimePickerElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.helper.DateHelper;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.model.DateTimeWheelPanType;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import unnamed.FaceServerApi;
import unnamed.PushUserChangeObserver;
import unnamed.QFormFactory;

@EActivity(2131361997)
@OptionsMenu(2131427338)
public class SigninPushAddActivity extends BaseActivity {
	@ViewById
	public ListView listView;
	@StringArrayRes
	public String[] typeOptions;
	@StringArrayRes
	public String[] stateLabels;
	@StringArrayRes
	public String[] userLabels;
	@Extra
	public String camerain;
	@App
	public HomecaApplication app;
	public QRootElement rootElement;

	public QuickFormHelper formHelper = new QuickFormHelper();

	public SigninPushAddActivity() {
		// The root is created in the constructor so it already exists when afterViews binds it.
		rootElement = QFormFactory.createRoot();
	}

	@AfterViews
	public void afterViews() {
		ActionBar bar = getSupportActionBar();
		bar.setTitle(2131624943);
		formHelper.init(this, listView, rootElement);
		// Loading only starts when the form has no visible elements, so a form that already has
		// rows is not fetched again.
		if (rootElement.visibleNumberOfElements() < 1) {
			showProgress(getString(2131624805));
			init();
		}

	}

	@UiThread
	public void buildForm() {
		// Relies on init having set initialState, users and pushItems. init calls it only after
		// all three requests return code 0.
		dismissProgress();
		rootElement.removeAllSections();
		QSection section = new QSection();
		rootElement.addSection(section);
		QElement stateElement = new QBooleanElement(getString(2131624944),
				initialState);
		stateElement.setKey("state");
		((QBooleanElement) stateElement).setLabels(stateLabels);

		section.addElement(stateElement);

		Date time = null;
		// A missing or empty push time leaves the picker empty, which setAllowEmpty allows.
		// Otherwise the text is parsed as HH:mm, e.g. "08:30".
		if (!TextUtils.isEmpty(pushItems.getPushTime())) {
			time = DateHelper.dateFromString(pushItems.getPushTime(), "HH:mm");
		}

		QElement timeElement = new QDateTimePickerElement(
				getString(2131624945), DateTimeWheelPanType.Time, time);
		section.addElement(timeElement);
		timeElement.setKey("time");
		((QDateTimePickerElement) timeElement).setAllowEmpty(true);

		// The type shown is the push type of the first saved user, used directly as an index into
		// typeOptions. Save writes the selected index back, so both sides use the same numbering.
		int checkedIndex = 0;
		if (pushItems.getPushUsers() != null
				&& pushItems.getPushUsers().size() > 0) {
			checkedIndex = pushItems.getPushUsers().get(0).getPushType();
		}
		QElement sendtypeelement = new QActionElement(
				getString(2131624946), typeOptions,
				checkedIndex, true);
		section.addElement(sendtypeelement);
		sendtypeelement.setKey("type");

		// One row per entry of users, added in list order; onSaveOption maps rows back to users by
		// that position.
		QSection usersection = new QSection(" ");
		usersection.setKey("users");
		rootElement.addSection(usersection);
		for (SigninUser singinUser : users) {

			boolean checked = false;

			if (pushItems.getPushUsers() != null
					&& pushItems.getPushUsers().size() > 0) {
				for (SigninPushUser pushUser : pushItems.getPushUsers()) {
					// A user is checked when any saved push entry carries its user id.
					if (singinUser.getUserId() == pushUser.getUserId()) {
						checked = true;
						break;
					}
				}

			}

			QElement userCheckbox = new QBooleanElement(
					singinUser.getUserName(), checked);
			((QBooleanElement) userCheckbox).setLabels(userLabels);

			usersection.addElement(userCheckbox);
		}
		formHelper.refreshListView();

		rootElement.setValueObserver(new PushUserChangeObserver(this));

	}

	public User user;
	/**
	 * Stays false until init reads the rule state.
	 */
	public boolean initialState = false;
	public List<SigninUser> users;
	public SigninPushItems2 pushItems;
	public SigninPushSet2 pushSet;

	@AfterInject
	public void initUser() {

		user = app.getUser_2();

	}

	@Background
	public void init() {
		// Three requests run in order, each only if the one before it returned code 0. The first
		// failing code goes to onSaveResult, so a load failure shows the same toast as a failed
		// save.
		ServiceResult2<Integer> state = FaceServerApi.getpushrule(camerain,
				user.getUsername());

		if (state.getCode() == 0) {
			ServiceResult2<SigninUsers> allUserInfo = FaceServerApi
					.getAllUserInfo(camerain);
			if (allUserInfo.getCode() == 0) {
				ServiceResult2<SigninPushItems2> trapRecordPush2 = FaceServerApi
						.getTrapRecordPush2(camerain, user.getUsername());
				if (trapRecordPush2.getCode() == 0) {
					// A rule state of 1 means on; any other value means off.
					initialState = state.getData().intValue() == 1;

					users = allUserInfo.getData().getUserInfo();
					pushItems = trapRecordPush2.getData();
					buildForm();
				} else {
					onSaveResult(trapRecordPush2.getCode());
				}
			} else {
				onSaveResult(allUserInfo.getCode());
			}
		} else {
			onSaveResult(state.getCode());
		}

	}

	@Background
	public void saveRule() {
		QElement stateElement = rootElement.elementWithKey("state");

		ServiceResult2<String> setpushrule = FaceServerApi.setpushrule(
				camerain, user.getUsername(), (Boolean) stateElement.getValue());
		// The push settings are written only if the state write succeeded. Otherwise that failing
		// code is reported and pushSet is not sent.
		if (setpushrule.getCode() != 0) {
			onSaveResult(setpushrule.getCode());
		} else {

			onSaveResult(FaceServerApi
					.setTrapRecordPushV2(camerain, user.getUsername(), pushSet)
					.getCode());

		}
	}

	@OptionsItem
	public void onSaveOption() {
		QElement pushtimeElement = (QDateTimePickerElement) rootElement
				.elementWithKey("time");
		String pushTime = "";
		// An empty time is sent as an empty string; otherwise it is formatted as HH:mm.
		if (pushtimeElement.getValue() != null) {
			pushTime = DateHelper.stringFromDate(
					(Date) pushtimeElement.getValue(), "HH:mm");
		}
		QElement pushTypeElement = (QActionElement) rootElement
				.elementWithKey("type");

		int pushType = (Integer) pushTypeElement.getValue();
		pushSet = new SigninPushSet2();
		pushSet.setPushTime(pushTime);

		pushSet.setPushSettings(new ArrayList<SigninPushUser>());

		QSection usersection = (QSection) rootElement.sectionWithKey("users");
		// Visible row i is matched to users.get(i). This relies on buildForm adding exactly one
		// row per user, in order, with none hidden.
		for (int i = 0; i < usersection.visibleNumberOfElements(); i++) {
			QBooleanElement element = (QBooleanElement) usersection
					.getVisibleElementForIndex(i);
			// Each checked row becomes a SigninPushUser with the same pushType, so every selected
			// user gets one send type.
			if (((Boolean) element.getValue()).booleanValue() == true) {
				SigninUser singinUser = users.get(i);
				SigninPushUser pushUser = new SigninPushUser();
				pushUser.setPushType(pushType);
				pushUser.setUserId(singinUser.getUserId());
				pushSet.getPushSettings().add(pushUser);
			}
		}
		// pushSet is built here, before saveRule reads it on a background thread.
		showProgress(getString(2131625059));
		saveRule();

	}

	@UiThread
	public void onSaveResult(int code) {
		if (isFinishing())
			return;
		dismissProgress();
		Toast.makeText(this, code == 0 ? 2131624643
				: 2131624642, Toast.LENGTH_SHORT).show();
		if (code == 0) {
			// After a successful save the save item is hidden again.
			saveMenuItem.setVisible(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The save item starts hidden each time the menu is created.
		saveMenuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@OptionsMenuItem
	public MenuItem saveMenuItem;

}
