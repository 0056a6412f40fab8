/*
 * Background task that resolves a camera's Crmno value through the agent web service, using the
 * current user's agent id and user name. It then asks the message service to quit the subscription
 * for that value. It adds nothing to the bundle, so the listener cannot tell from the bundle
 * whether the lookup succeeded.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.IMessageService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class QuitSubscribeTask extends GenericTask {

	public QuitSubscribeTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params) {
		super(context, taskManager, taskListener, params);
	}
	
	private CameraInfo cameraInfo;
	
	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) 
	{
		// There is no connectivity check, and a missing cameraInfo entry throws
		// NullPointerException at getCamerain.
		cameraInfo = (CameraInfo) delegateParams.get("cameraInfo");
		IAgentWebService agentWebService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
		User user=HomecaApplication.instance.getUser_2();
		ServiceResult result =  agentWebService.queryCameraCrmno(context, cameraInfo.getCamerain(), user.getAgentid(), user.getUsername());
		
		if (result.getResultCode() == TaskResult.OK) 
		{
			IMessageService messageService=HomecaApplication.instance.getAgentFactory().getMessageService();
			// The return data from a successful lookup is cast to String before being handed to
			// the message service.
			messageService.quitSubscription(context, (String)result.getReturnData());		
		} 
		return taskResult;
	}

}
