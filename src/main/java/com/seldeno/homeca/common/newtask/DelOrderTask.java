/*
 * Deletes an order by id through WebServiceClient and stores the reply string under INFO; offline
 * it only sets RESULT to NET_NOT_CONNECT.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class DelOrderTask extends GenericTask {
	private static final String TAG = "DelOrderTask";
	private String id;

	public DelOrderTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		if (NetworkUtil.isConnect(context)) {

			// A missing id entry yields null, which is passed on to delOrder as is.
			id = (String) delegateParams.get("id");

			WebServiceClient c = new WebServiceClient();
			// The WebServiceClient call's reply is stored unchecked, so callers must parse INFO themselves.
			String result = c.delOrder(id);
					
			// RESULT is not touched on this path, so it keeps GenericTask's OK and only INFO
			// carries the outcome.
			taskResult.putString(INFO, result);

		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}

		return taskResult;
	}

}
