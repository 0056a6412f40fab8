/*
 * Deletes a camera through the agent web service and returns the service's result code and
 * message, or a local code when offline or when the call throws.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.DelCameraParam;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class DelCameraTask extends GenericTask {
	private static final String TAG = "DelCameraTask";
	private DelCameraParam delParam;

	public DelCameraTask(Context context, TaskManager taskManager,
			TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	/**
	 * return Bundle dataBundle  包含  key=RESULT  及  key=MSG
	 * */
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		
		if (NetworkUtil.isConnect(context)) {
			// The cast happens before the try, so a delParam value of another type throws
			// ClassCastException outside the catch below.
			delParam =(DelCameraParam) delegateParams.get("delParam");
			try {
				IAgentWebService webService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
				ServiceResult rs = webService.delCamera(context,delParam);
				 taskResult.putSerializable(RESULT,rs.getResultCode() );
				 taskResult.putString(MSG,rs.getMsg() );
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including one from a null service result, replaces RESULT with
				// UNKNOWERROR, and MSG is then left unset.
				taskResult.putSerializable(RESULT, TaskResult.UNKNOWERROR);
			}

		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}
}
