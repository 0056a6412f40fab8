/*
 * Checks network connectivity, reads the user and camera identifiers from the params and fetches
 * the application's agent web service, recording failures under "RESULT".
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class UnregDeviceTask extends GenericTask {
private String usercelid;
private String camerain;
	public UnregDeviceTask(Context context, TaskManager taskManager,
			TaskListener taskListener, Map<String, Object> delegateParams) {
		super(context, taskManager, taskListener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(final Map<String, Object> delegateParams) {
		// Without a connection the params are not read and RESULT is set to NET_NOT_CONNECT.
		if (NetworkUtil.isConnect(context)) {
			usercelid = (String) delegateParams.get("usercelid");
			camerain = (String) delegateParams.get("camerain");
			try {
				HomecaApplication.instance
						.getAgentFactory().getAgentWebService();
			} catch (Exception e) {
				e.printStackTrace();
				this.taskResult.putSerializable("RESULT", TaskResult.UNKNOWERROR);
			}
		} else
			this.taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		return taskResult;
	}

}
