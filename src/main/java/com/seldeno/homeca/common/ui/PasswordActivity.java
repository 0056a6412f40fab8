/*
 * Changes the account password from a phone number plus old and new passwords, and can request a
 * reset code. onClick checks the inputs and then calls the password service, passing taskManager
 * and this activity. The callbacks then react to GetResetCodeTask and ChangePasswordByCodeTask.
 * After a code is sent, a TimerTask drives a countdown that keeps the code button disabled until
 * countdownSeconds runs out. After a successful change, an encrypted "0" is saved under pwdexpired
 * and the activity closes.
 */
package com.seldeno.homeca.common.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.ChangePassword;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.newtask.TimerTask;
import com.seldeno.homeca.common.services.IPasswordService;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AesCipher;
import unnamed.ChangePasswordByCodeTask;
import unnamed.EnterKeyActionListener;
import unnamed.GetResetCodeTask;
import unnamed.StringUtils;
import unnamed.TextHelper;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
	
	public EditText phoneEdit;
	
	public Button resetCodeButton;
	public Button submitButton;

	public EditText oldPasswordEdit;
	public EditText newPasswordEdit;
	public EditText confirmPasswordEdit;
	
	public IPasswordService passwordService;
	
	/**
	 * The number of countdown steps left before the code button is enabled again. It is set to 60
	 * when a code is sent and lowered by one on each TimerTask progress update.
	 */
	public Integer countdownSeconds;
	/**
	 * The running countdown task, kept so it can be cancelled when the count reaches zero. It is
	 * null when no countdown is running.
	 */
	public TimerTask countdownTask;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_password);
		getSupportActionBar().setTitle(getString(R.string.password_for_query));
		
		//初始化界面控件
		phoneEdit = (EditText)findViewById(R.id.phone_edit);
		//获取验证码布局
		resetCodeButton = (Button)findViewById(R.id.btn_regist_get_code);
				
		oldPasswordEdit = (EditText)findViewById(R.id.password_old_edit);
		newPasswordEdit = (EditText)findViewById(R.id.password_new_edit);
		confirmPasswordEdit = (EditText)findViewById(R.id.password_new_confirm_edit);
		//敲回车提交数据
		confirmPasswordEdit.setOnEditorActionListener(new EnterKeyActionListener());
	
		submitButton = (Button)findViewById(R.id.change_password_regit_btn);
		
		resetCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		// The phone field is filled in only when the logged-in username passes isMobileNO.
		if(StringUtils.isMobileNO(HomecaApplication.instance.getUser_2().getUsername())){
			phoneEdit.setText(HomecaApplication.instance.getUser_2().getUsername());
		 
		}	
		passwordService = HomecaApplication.instance.getAgentFactory().getPasswordService();
	}

	@Override
	public void onPreExecute(GenericTask task) {
		if(task instanceof GetResetCodeTask) {
			showProgress(getString(R.string.getting_reset_code));
		}
		// These are two separate checks, so each task type shows its own progress message.
		if(task instanceof ChangePasswordByCodeTask) {
			showProgress(getString(R.string.changing_password));
		}
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle bundle) {
		super.onPostExecute(task, bundle);
		
		TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
		switch (result) {
		case OK:
			if(task instanceof GetResetCodeTask) {
				Toast.makeText(PasswordActivity.this, R.string.msg_reset_code_sent, Toast.LENGTH_SHORT).show();
				countdownSeconds = 60;
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("interval", 1000);
				// runTask is given an "interval" of 1000. Its return value is cast to TimerTask
				// and kept so the countdown can cancel it.
				countdownTask = (TimerTask) runTask(TimerTask.class, params);
			} else if(task instanceof ChangePasswordByCodeTask) {
				Toast.makeText(PasswordActivity.this, R.string.msg_changing_password_succeeded, Toast.LENGTH_SHORT).show();
				
				//如果当前密码过期更改为未过期
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(PasswordActivity.this);  
				
				String packageName = getApplicationContext().getPackageName();
				// This stays as plain "0" if encryption throws. In that case pwdexpired_en is not
				// set to 1, so that flag shows whether pwdexpired holds encrypted text. The
				// package name is the encryption key.
				String authcodevalue = "0";
				SharedPreferences.Editor editor = settings.edit();
				try {
					authcodevalue = AesCipher.encrypt(packageName, "0");
					editor.putInt("pwdexpired"+"_en", 1);
				} catch (Exception e) {
					e.printStackTrace();
				} 
				editor.putString("pwdexpired", authcodevalue);
				// commit writes the preferences synchronously, so they are saved before finish
				// closes the screen.
				editor.commit();
				finish();
			}
			
			break;
		}
	}

	@Override
	public void onProgressUpdate(GenericTask task, Bundle bundle) {
		super.onProgressUpdate(task, bundle);
		if(task instanceof TimerTask) {
			// Trace: the first tick shows 60 and lowers the count to 59. On the tick that sees 0,
			// the task is cancelled and the button re-enabled, and the count drops to -1. The
			// button therefore stays disabled for 60 ticks.
			if(countdownSeconds > 0) {
				resetCodeButton.setEnabled(false);
				resetCodeButton.setText(String.format(getString(R.string.msg_format_reset_code_send_interval), countdownSeconds));
			} else {
				if(countdownTask != null) {
					countdownTask.cancel(true);
					countdownTask = null;
				}
				resetCodeButton.setEnabled(true);
				resetCodeButton.setText(R.string.btn_text_get_reset_code);			
			}
			countdownSeconds--;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_regist_get_code:
			if(TextHelper.isEmptyText(phoneEdit)) {
				Toast.makeText(PasswordActivity.this, R.string.err_msg_phone_number_not_given, Toast.LENGTH_SHORT).show();
				return;
			}else if(phoneEdit.getText().toString().length()!=11){
				Toast.makeText(PasswordActivity.this, R.string.err_msg_phone_number_wrong, Toast.LENGTH_SHORT).show();
				return;
			}
			passwordService.getResetCode(this, taskManager, this, phoneEdit.getText().toString());
			break;
		case R.id.change_password_regit_btn:
			if(TextHelper.isEmptyText(phoneEdit)) {
				Toast.makeText(PasswordActivity.this, R.string.err_msg_phone_number_not_given, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The old password only has to be non-empty. The new password has to be non-empty and
			// equal to the confirmation, with no other rule.
			if(TextHelper.isEmptyText(oldPasswordEdit)) {
				Toast.makeText(PasswordActivity.this, R.string.err_msg_old_password_not_given, Toast.LENGTH_SHORT).show();
				return;
			}
			String newPassword = newPasswordEdit.getText().toString();
			String confirmedPassword = confirmPasswordEdit.getText().toString();
			if(TextUtils.isEmpty(newPassword)) {
				Toast.makeText(PasswordActivity.this, R.string.err_msg_no_password_given, Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(!newPassword.equals(confirmedPassword)) {
				Toast.makeText(PasswordActivity.this, R.string.err_msg_confirmed_password_not_match, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The ChangePassword bean takes the phone, the old password and the new password, in
			// that order.
			passwordService.changePassword(this, taskManager, this, new ChangePassword(phoneEdit.getText().toString(), oldPasswordEdit.getText().toString(), newPassword));
			
			break;
		default:
			break;
		}
	
	}
}
