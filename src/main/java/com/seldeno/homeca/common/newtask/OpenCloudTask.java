/*
 * Background task that creates a cloud service for a camera through the token cloud API client,
 * passing the user id, camera id, type and SMS code. It reports the result code under RESULT and
 * the message under MSG. When offline it only sets RESULT to NET_NOT_CONNECT.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.TokenCloudApiClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class OpenCloudTask extends GenericTask
{

	private static final String TAG = "OpenCloudTask";

	private String userid;

	private String CameraId;
	private String smsCode;
	private String type;

	public OpenCloudTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
	{
		super(context, taskManager, taskListener, params);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams)
	{
		if(NetworkUtil.isConnect(context))
        {
			userid = (String)delegateParams.get("userid");
			CameraId = (String)delegateParams.get("CameraId");
			smsCode = (String)delegateParams.get("smsCode");
			type = (String)delegateParams.get("type");
			TokenCloudApiClient tcs=new TokenCloudApiClient(context, this.userid);
			// The argument order differs from the order the fields are read: type comes before
			// smsCode.
			ServiceResult sr= tcs.createCloud(userid, CameraId, type, smsCode);
			taskResult.putSerializable("RESULT", sr.getResultCode());
			taskResult.putString("MSG", sr.getMsg());
		}
		else
		{
			taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}	
}
