/*
 * Sends the paytype, yPayacc, alipayacc and weixacc entries to WebServiceClient.ModifyPrivateInfo
 * and stores the reply string under INFO; offline it sets RESULT to NET_NOT_CONNECT.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class ModifyInfoTask extends GenericTask {
	private static final String TAG = "ModifyInfoTask";
	private String yPayacc;
	private String alipayacc;
	private String weixacc;
	private String paytype;

	public ModifyInfoTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		if (NetworkUtil.isConnect(context)) {

			// A missing entry is passed on as null, since each value is only cast to String.
			yPayacc = (String) delegateParams.get("yPayacc");
			alipayacc = (String) delegateParams.get("alipayacc");
			weixacc = (String) delegateParams.get("weixacc");
			paytype = (String) delegateParams.get("paytype");

			WebServiceClient c = new WebServiceClient();

			// paytype goes first in the call although it is read last; the other three keep the
			// order in which they are read.
			String result = c.ModifyPrivateInfo(paytype, yPayacc, alipayacc, weixacc);
			taskResult.putString(INFO, result);
		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}

		return taskResult;
	}

}
