/*
 * Logs in through the agent web service on the worker thread, picking one of five login calls by
 * the loginType entry. The chosen call gets param1 and, for some types, param2, and its returned
 * string is stored under INFO. A reply equal to 8000 also sets RESULT to NET_NOT_CONNECT.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.services.IAgentWebService;
import unnamed.NetworkUtil;
import com.valratix.quickform.helper.RegexHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class LoginTask extends GenericTask {
	private static final String TAG = "LoginTask";
	private String param1;
	
	private String param2;
	private String loginType;

	public LoginTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		if (NetworkUtil.isConnect(context)) {

			param1 = (String) delegateParams.get("param1");
			param2 = (String) delegateParams.get("param2");

			loginType = (String) delegateParams.get("loginType");

			IAgentWebService webService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
			String informa = null;

			// Types are compared as strings, so null or any value other than 0, 1, 2, 3 or 20
			// calls nothing and leaves INFO null; under type 3, a param1 such as 10000000000
			// matches the pattern and is sent as K10000000000, while other values go unchanged.
			if ("0".equals(loginType))
				informa = webService.login0(param1, param2);

			else if ("1".equals(loginType))
				informa = webService.login1(param1);

			else if ("2".equals(loginType)) {

				informa = webService.login2(param1);

			} else if ("3".equals(loginType)) {

				// 手机号登录时加前缀 K
				if (RegexHelper.matches(param1, "(\\+\\d+)?1\\d{10}$"))

					informa = webService.login3("K" + param1, param2);

				else
					informa = webService.login3(param1, param2);

			} else if ("20".equals(loginType)) {
				informa = webService.login20(param1, param2);
			}

			taskResult.putString(INFO, informa);

			HomecaApplication.instance.getUser_2();

			// The check comes after INFO is stored, so listeners still see that reply text under
			// INFO.
			if ("8000".equals(informa))
				taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}

		return taskResult;
	}

}
