/*
 * Requests a code from WebServiceClient for the mobilephone and type entries, storing the reply
 * string under INFO, or NET_NOT_CONNECT under RESULT when offline.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class GetCodeTask extends GenericTask {
	private static final String TAG = "GetCodeTask";
	private String mobilephone;
	private String type;

	public GetCodeTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		if (NetworkUtil.isConnect(context)) {

			// Both entries are cast to String; a missing key passes null to getCode, and a
			// non-String value throws ClassCastException.
			mobilephone = (String) delegateParams.get("mobilephone");
			type = (String) delegateParams.get("type");

			WebServiceClient c = new WebServiceClient();
			// No try block here, so an exception from WebServiceClient ends the task without a RESULT
			// change.
			String result = c.getCode(mobilephone, type);
					
			// INFO is written only on the connected path, so offline callers find no INFO key.
			taskResult.putString(INFO, result);

		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}

		return taskResult;
	}

}
