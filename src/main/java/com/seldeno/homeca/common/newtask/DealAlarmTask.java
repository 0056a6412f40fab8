/*
 * Marks an alarm as dealt with on the server through WebServiceClient, running on GenericTask's
 * worker thread only when NetworkUtil reports a connection.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import unnamed.NetworkUtil;
import unnamed.WebServiceClient;

import java.util.Map;

public class DealAlarmTask extends GenericTask{
	
	private static final String TAG = "DealAlarmTask";
    private String alarmId;
	
	public DealAlarmTask(Context context, TaskManager taskManager,
			TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
     	   
        if(NetworkUtil.isConnect(context)){
		  		alarmId = (String) delegateParams.get("alarmId");
		  		WebServiceClient c = new WebServiceClient();
				
				// The call's return value is not read, so with a connection RESULT keeps the OK
				// that GenericTask preset.
				c.dealAlarm(alarmId);

				
         }else{
      	   taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
         }
		return taskResult;
	}


}
