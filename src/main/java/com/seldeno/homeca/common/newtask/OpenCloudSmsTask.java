/*
 * Background task that requests an SMS code for a user through the token cloud API client. It puts
 * the service result code under RESULT and its message under MSG, or NET_NOT_CONNECT when offline.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.TokenCloudApiClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class OpenCloudSmsTask  extends GenericTask
{
	private static final String TAG = "OpenCloudSmsTask";

	private String userid;
	
	public OpenCloudSmsTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
	{
		super(context, taskManager, taskListener, params);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams)
	{
		if(NetworkUtil.isConnect(context))
        {
			userid = (String)delegateParams.get("userid");
			
			// The client is built with the same user id that is then passed to getSmsCode.
			TokenCloudApiClient tcs=new TokenCloudApiClient(context, this.userid);
			ServiceResult sr= tcs.getSmsCode(userid);
			taskResult.putSerializable("RESULT", sr.getResultCode());
			taskResult.putString("MSG", sr.getMsg());
		}
		else
		{
			taskResult.putSerializable("RESULT",TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}	
}
