/*
 * Fetches the share account list for the cameraIn entry and stores it under its own SHARELIST key,
 * leaving RESULT at GenericTask's OK when online.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.services.IAgentWebService;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.io.Serializable;
import java.util.Map;

public class GetShareListTask extends GenericTask {
	/**
	 * Public key so callers can read the list from the result bundle; it is separate from INFO.
	 */
	public static final String SHARELIST = "SHARELIST";
	private static final String TAG = "GetShareListTask";
	private String cameraIn;

	public GetShareListTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		
		if (NetworkUtil.isConnect(context)) {

			cameraIn = (String) delegateParams.get("cameraIn");
			IAgentWebService webService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
			// The return value is cast to Serializable, so the list type the service returns must
			// implement it.
			taskResult.putSerializable(SHARELIST,
					(Serializable) webService.getShareAccountList(cameraIn));

		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}

}
