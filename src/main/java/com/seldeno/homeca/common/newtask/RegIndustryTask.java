/*
 * Background task that registers a business through the web service client, sending the username,
 * unitname, code, picarry bytes, mobilephone and provicename values. It stores the raw reply under
 * INFO, or NET_NOT_CONNECT under RESULT when offline.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.WebServiceClient;
import unnamed.NetworkUtil;

import java.util.Map;

public class RegIndustryTask extends GenericTask
{

	private static final String TAG = "RegIndustryTask";

	private String username;
	
	private String unitname;
	
	private String provicename;
	
	private String code;
	
	private byte[] picarry;
	
	private String mobilephone;

	public RegIndustryTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params)
	{
		super(context, taskManager, taskListener, params);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams)
	{
		if(NetworkUtil.isConnect(context))
		{
			username = (String) delegateParams.get("username");
			unitname = (String) delegateParams.get("unitname");
			provicename = (String) delegateParams.get("provicename");
			mobilephone=(String) delegateParams.get("mobilephone");
			code=(String) delegateParams.get("code");
			picarry = (byte[]) delegateParams.get("picarry");
			
			WebServiceClient command = new WebServiceClient();
			// The client's argument order differs from the read order: code and picarry come
			// before mobilephone and provicename. Reordering the map reads is harmless, but
			// reordering these arguments is not.
			String result = command.RegisterBuiness(username, unitname, code, picarry,mobilephone,provicename);
			taskResult.putString("INFO", result);
		}
		else
        {
            taskResult.putSerializable("RESULT",TaskResult.NET_NOT_CONNECT);
        }		
		return taskResult;
	}
}
