/*
 * Checks the old, new and confirmation passwords locally. It then runs a MondifyInduPwdTask whose
 * parameter map holds the mobile phone from the application's getBui(), the new password, and the
 * old password under "code". onPreExecute shows a progress dialog for that task. onPostExecute
 * reads the cookie's "INFO" string and picks a toast for each known value.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.MondifyInduPwdTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.newtask.TimerTask;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.Map;

import unnamed.TextHelper;

/**
 * Lets the merchant change the password; the server answer arrives as a code in the result cookie.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
	public EditText oldPasswordField;
	public EditText newPasswordField;
	public EditText confirmPasswordField;
	public TextView submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		getSupportActionBar().setTitle(getString(R.string.dialog_title_change_password));
		oldPasswordField = (EditText) findViewById(R.id.oldpwdView);
		newPasswordField = (EditText) findViewById(R.id.newpwdView);
		confirmPasswordField = (EditText) findViewById(R.id.surepwdView);
		submitButton = (TextView) findViewById(R.id.okButton);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.okButton: {
				String oldPassword = oldPasswordField.getText().toString();
				String newPassword = newPasswordField.getText().toString();
				String confirmPassword = confirmPasswordField.getText().toString();
				// Checks stop at the first failure: empty old password, then empty new password,
				// then a confirmation that differs from the new one. Both empty cases share the
				// same tip.
				if (TextUtils.isEmpty(oldPassword)) {
					Toast.makeText(this, R.string.input_password_tip, Toast.LENGTH_SHORT).show();
				}
				else if (TextUtils.isEmpty(newPassword)) {
					Toast.makeText(this, R.string.input_password_tip, Toast.LENGTH_SHORT).show();
				}
				else if (!confirmPassword.equals(newPassword)) {
					Toast.makeText(this, R.string.sure_and_new_password_dismatching, Toast.LENGTH_SHORT).show();
				}
				else {
					// the merchant's password: the old one proves the change
					Map<String, Object> params = TextHelper.mapOfPairs("mobilephone",
							HomecaApplication.instance.getBui().getMobilePhone(), "password", newPassword);
					// mapOfPairs builds the first two pairs, and this line adds the old password
					// as a third entry under "code", not under a password key.
					params.put("code", oldPassword);
					runTask(MondifyInduPwdTask.class, params);
				}
			}
		}
	}

	@Override
	public void onProgressUpdate(GenericTask task, Bundle cookie) {
		super.onProgressUpdate(task, cookie);
		if (task instanceof TimerTask) {

		}
	}

	@Override
	public void onPreExecute(GenericTask task) {
		if (task instanceof MondifyInduPwdTask) {
			showProgress(getString(R.string.changing_password));
		}
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle cookie) {
		super.onPostExecute(task, cookie);
		TaskResult result = (TaskResult) cookie.getSerializable("RESULT");
		// Only the first TaskResult constant is examined; within it, the INFO string chooses the
		// message.
		switch (result.ordinal()) {
			case 0: {
				if (task instanceof MondifyInduPwdTask) {

					String info = cookie.getString("INFO");
					// Only "0" counts as success, and the screen stays open afterward. A code not
					// listed here, or a missing INFO, matches no branch and shows nothing.
					if ("0".equals(info)) {
						Toast.makeText(this, R.string.change_password_success, Toast.LENGTH_SHORT).show();
					}
					else if ("-1".equals(info)) {
						// Failure messages go through TextHelper with a final argument of 1, while
						// the success message uses Toast directly.
						TextHelper.showToastRes(this, R.string.change_failed, this, 1);
					}
					else if ("12".equals(info)) {
						TextHelper.showToastRes(this, R.string.password_wrong_explain, this, 1);
					}
					else if ("10".equals(info)) {
						TextHelper.showToastRes(this, R.string.old_password_wrong_explain, this, 1);
					}
					else if ("20".equals(info)) {
						TextHelper.showToastRes(this, R.string.change_failed_retry, this, 1);
					}
					else if ("22".equals(info)) {
						TextHelper.showToastRes(this, R.string.digit_out_of_range, this, 1);
					}
					else if ("23".equals(info)) {
						TextHelper.showToastRes(this, R.string.please_check_input, this, 1);
					}
					else if ("17".equals(info)) {
						TextHelper.showToastRes(this, R.string.user_non_exist, this, 1);
					}
				}
			}
			break;
		}
	}
}
