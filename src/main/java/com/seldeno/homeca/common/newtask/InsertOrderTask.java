/*
 * Creates an order through WebServiceClient from five string entries and returns the reply string
 * under INFO; offline it sets RESULT to NET_NOT_CONNECT instead.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class InsertOrderTask extends GenericTask {
	private static final String TAG = "InsertOrderTask";
	private String userId;
	private String servicePlan;
	private String servicelevel;
	private String count;
	private String datetime;

	public InsertOrderTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		if (NetworkUtil.isConnect(context)) {

			// Each value is cast to String, so callers must put count and datetime as strings, not
			// numbers; a missing key becomes null in the call.
			userId = (String) delegateParams.get("userId");
			servicePlan = (String) delegateParams.get("servicePlan");
			servicelevel = (String) delegateParams.get("servicelevel");
			count = (String) delegateParams.get("count");
			datetime = (String) delegateParams.get("datetime");

			WebServiceClient c = new WebServiceClient();
			// Arguments are positional: userId, servicePlan, servicelevel, count, datetime.
			String result = c.insertOrder(userId, servicePlan, servicelevel, count, datetime);
					
			taskResult.putString(INFO, result);

		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}

		return taskResult;
	}

}
