/*
 * Background task that submits a RegUser to the agent web service to register a user. It reports
 * the service's result code under RESULT and its message under MSG.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.RegUser;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class RegUserTask extends GenericTask {

	private static final String TAG = "RegUserTask";
	private RegUser regUser;

	public RegUserTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params) {
		super(context, taskManager, taskListener, params);
	}
	
	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) 
	{
		if(NetworkUtil.isConnect(context))
		{			
			// A missing regUser entry is passed to the service as null.
			regUser = (RegUser) delegateParams.get("regUser");
			// The try also covers fetching the service from the factory, so any exception there or
			// in regUser is logged and mapped to UNKNOWERROR.
			try {
				IAgentWebService agentWebService =HomecaApplication.instance.getAgentFactory().getAgentWebService();
				ServiceResult result =  agentWebService.regUser(context, regUser);
				taskResult.putSerializable("RESULT",result.getResultCode());
				taskResult.putString("MSG", result.getMsg());
			}
			catch (Exception e)
			{
				e.printStackTrace();
				taskResult.putSerializable("RESULT",TaskResult.UNKNOWERROR);
			}
		}
		else
		{
			taskResult.putSerializable("RESULT",TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}

}
