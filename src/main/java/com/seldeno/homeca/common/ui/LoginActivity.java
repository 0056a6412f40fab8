/*
 * Every login path ends in onPostExecute, which reads the TaskResult and the service's info code.
 * login(type) writes the login type and credentials into the app-wide User, then runs LoginTask.
 * Types 8 and 2 both send the IMEI as type "2", type 1 sends the IMSI, and any other type sends
 * the form's fields. The token path calls login20 in the background; handleResult rebuilds a
 * result bundle on the UI thread and passes it to onPostExecute. Success codes save the user, mark
 * it logged in and open MainActivity_; a merchant login opens BussinessActivity_.
 */
package com.seldeno.homeca.common.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import cn.com.chinatelecom.account.lib.auth.CtAuth;

import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.bean.BusinessUserInfo;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.LoginIndustryTask;
import com.seldeno.homeca.common.newtask.LoginTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.LoginPermissionListener;
import unnamed.InitUserPermissionListener;
import unnamed.MenuPermissionCallback;
import unnamed.TextHelper;

/**
 * Login form: account and password (login type 3); type 8 logs in by the IMEI that the SMS code
 * of ActiveFragment bound; the menu's items 1 and 2 log in by IMSI and by IMEI (free login), and
 * item 20 by the token of the account SDK's one-tap login; the industry login logs the form's
 * account in as a merchant and opens the merchant's settings.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

	@ViewById
	public EditText username;
	@ViewById
	public EditText password;
	public CtAuth ctAuth;

	@AfterViews
	public void afterViews() {
		// The account SDK is set up with the app secret before any one-tap login can use it.
		ctAuth = CtAuth.getInstance();
		ctAuth.init(this, getString(R.string.E189CN_APPSECRET));
		// initUser reads IMSI/IMEI; a refusal only leaves them empty
		checkSelfPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, false, new InitUserPermissionListener(this));
	}

	public void init() {
		// initUser fills the app-wide user; the form then shows its saved username and password.
		HomecaApplication.instance.initUser();
		User user = HomecaApplication.instance.user;
		username.setText(user.getUsername());
		password.setText(user.getPassword());
	}

	@Click(R.id.login)
	public void handleClick() {
		// Only the username is trimmed. A username of spaces shows accountnull, while a password
		// of spaces is accepted.
		if (TextUtils.isEmpty(username.getText().toString().trim())) {
			showToast(R.string.accountnull);
		} else if (TextUtils.isEmpty(password.getText().toString())) {
			showToast(R.string.pleaseInputPassword);
		} else {
			// Type 3 takes the final branch of login, which sends the form's fields.
			login(3);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 8, 1, 2 and 20 are plain numbers. onOptionsItemSelected matches them, and 8, 1 and 2
		// also name login types in login.
		menu.add(Menu.NONE, 8, Menu.NONE, R.string.msgLogin);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.imsilogin);
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.imeilogin);
		menu.add(Menu.NONE, 20, Menu.NONE, R.string.free_login);
		menu.add(Menu.NONE, R.id.forgetPwd, Menu.NONE, R.string.forgetPwd);
		menu.add(Menu.NONE, R.id.industryLogin, Menu.NONE, R.string.industryLogin);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 8) {
			// No permission check here; ActiveFragment receives the trimmed username.
			ActiveFragment.show(this, username.getText().toString().trim());
		} else if (item.getItemId() == 1 || item.getItemId() == 2) {
			// The phone-state permission is required before the IMSI or IMEI is read; the callback
			// gets the item so it can tell 1 from 2.
			checkSelfPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, true, new MenuPermissionCallback(this, item));
		} else if (item.getItemId() == 20) {
			checkSelfPermission(new String[]{Manifest.permission.READ_PHONE_STATE}, true, new LoginPermissionListener(this));
		} else if (item.getItemId() == R.id.forgetPwd) {
			startActivity(new Intent(this, PasswordActivity.class));
		} else if (item.getItemId() == R.id.industryLogin) {
			showProgress(getString(R.string.loginTaskPre));
			// This path leaves User unchanged; onPostExecute recognises its answer because the
			// task is a LoginIndustryTask.
			runTask(LoginIndustryTask.class, TextHelper.mapOfPairs("mobilephone", username.getText().toString().trim(),
					"password", password.getText().toString()));
		}
		// The parent always gets the item as well, even after it was handled here.
		return super.onOptionsItemSelected(item);
	}

	public void login(int type) {
		User user = HomecaApplication.instance.user;
		Map<String, Object> params = new HashMap<String, Object>();
		// Types 8 and 2 send the same thing: login type "2" with the IMEI.
		if (type == 8 || type == 2) {
			user.setLoginType("2");
			params.put("param1", user.getImei());
		} else if (type == 1) {
			user.setLoginType("1");
			params.put("param1", user.getImsi());
		} else {
			// Any other type is stored as its own number, so 3 becomes "3", with the form's
			// username and password.
			user.setLoginType(String.valueOf(type));
			user.setUsername(username.getText().toString().trim());
			user.setPassword(password.getText().toString());
			params.put("param1", user.getUsername());
			params.put("param2", user.getPassword());
		}
		params.put("loginType", user.getLoginType());
		showProgress(getString(R.string.loginTaskPre));
		taskManager.runTask(LoginTask.class, this, this, params, false);
	}

	/** Logs in with the account SDK's token (type 20) and hands the service's answer on. */
	@Background
	public void runInBackground(String token) {
		// The second argument is an empty string. The reply "8000" is taken as no network; any
		// other reply counts as OK and passes on as the info code.
		String info = HomecaApplication.instance.getAgentFactory().getAgentWebService().login20(token, "");
		// The enum crosses threads as its ordinal. handleResult turns it back with
		// values()[index], which yields the same constant because both sides use the same enum.
		handleResult(("8000".equals(info) ? TaskResult.NET_NOT_CONNECT : TaskResult.OK).ordinal(), info);
	}

	/** The answer of a login: the TaskResult's index and the service's code. */
	@UiThread
	public void handleResult(int index, String text) {
		Bundle data = new Bundle();
		data.putSerializable(GenericTask.RESULT, TaskResult.values()[index]);
		data.putString(GenericTask.INFO, text);
		// task is null here, so the result skips the merchant branch and is read by its info code.
		onPostExecute(null, data);
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle data) {
		super.onPostExecute(task, data);
		TaskResult result = (TaskResult) data.getSerializable(GenericTask.RESULT);
		String info = data.getString(GenericTask.INFO);
		// Any result other than OK shows that result's message, and info is ignored.
		if (result != TaskResult.OK) {
			showToast(TaskResult.getErrInfoId(result));
		} else if (task instanceof LoginIndustryTask) {
			// For the merchant login only "0" counts as success; the typed password is stored with
			// the merchant and saved.
			if ("0".equals(info)) {
				BusinessUserInfo merchant = HomecaApplication.instance.getBui();
				merchant.setPassword(password.getText().toString());
				merchant.saveSet(this);
				BussinessActivity_.intent(this).start();
			} else {
				showToast(R.string.loginerror);
			}
		} else if ("101".equals(info) || "102".equals(info) || "103".equals(info) || "114".equals(info)) {
			// Codes 101, 102, 103 and 114 all count as success for LoginTask and token logins.
			HomecaApplication.instance.user.saveSet(this);
			HomecaApplication.instance.setLogon(true);
			// finish is called before login opens MainActivity_.
			finish();
			HomecaApplication.instance.login(new Intent(this, MainActivity_.class));
		} else if ("110".equals(info)) {
			// Codes 110, 111 and 113 each have their own message; any other code shows loginerror.
			showToast(R.string.login_error_login_msg_110);
		} else if ("111".equals(info)) {
			showToast(R.string.login_error_login_msg_111);
		} else if ("113".equals(info)) {
			showToast(R.string.login_error_login_msg_113);
		} else {
			showToast(R.string.loginerror);
		}
	}
}
