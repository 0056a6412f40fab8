/*
 * Background task that asks the agent web service, taken from the application's agent factory, to
 * change the password. It reports that service's result code under RESULT and its message under
 * MSG.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class ModifyPasswordTask extends GenericTask {

	private static final String TAG = "ModifyPasswordTask";
	private String newPassword;

	public ModifyPasswordTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params) {
		super(context, taskManager, taskListener, params);
	}
	
	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) 
	{
		// Offline devices skip the service call entirely and get NET_NOT_CONNECT, with no MSG.
		if(NetworkUtil.isConnect(context))
		{			
			newPassword = (String) delegateParams.get("newPassword");
			IAgentWebService agentWebService =HomecaApplication.instance.getAgentFactory().getAgentWebService();
			try {
				ServiceResult result =agentWebService.changePassword(newPassword);
				taskResult.putSerializable("RESULT",result.getResultCode());
				taskResult.putString("MSG", result.getMsg());
			}
			catch (Exception e)
			{
				// Any exception from the service call is logged and reported as UNKNOWERROR, so
				// MSG is absent in that case.
				e.printStackTrace();
				taskResult.putSerializable("RESULT",TaskResult.UNKNOWERROR);		}
		}
		else
		{
			taskResult.putSerializable("RESULT",TaskResult.NET_NOT_CONNECT);
		}		
		return taskResult;
	}

}
