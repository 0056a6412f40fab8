/*
 * Logs in with the mobilephone and password entries on the worker thread, and when offline reports
 * only NET_NOT_CONNECT without calling the server.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

/**
 * Business-account login through WebServiceClient; the raw reply string is returned under INFO.
 */
public class LoginIndustryTask extends GenericTask {
	private static final String TAG = "LoginIndustryTask";
	private String mobilephone;
	private String password;

	public LoginIndustryTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		if (NetworkUtil.isConnect(context)) {

			// Both entries are read only after the connectivity check; missing keys reach
			// LoginBusiness as null.
			mobilephone = (String) delegateParams.get("mobilephone");
			password = (String) delegateParams.get("password");

			WebServiceClient c = new WebServiceClient();
			String result = c.LoginBusiness(mobilephone, password);
			// RESULT is left at GenericTask's OK here, so the outcome of the login is carried only
			// by the INFO text.
			taskResult.putString(INFO, result);

		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}

		return taskResult;
	}

}
