/*
 * Sends the AlarmSetting from the alarmSetting entry to WebServiceClient.modifyAlarm and stores
 * its return under INFO; offline it sets RESULT to NET_NOT_CONNECT.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.AlarmSetting;
import unnamed.NetworkUtil;
import unnamed.WebServiceClient;

import java.util.Map;

public class ModifyAlarmSettingTask extends GenericTask{
	
	private static final String TAG = "ModifyAlarmSettingTask";
    private AlarmSetting alarmSetting;
	
	public ModifyAlarmSettingTask(Context context, TaskManager taskManager,
			TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	/**
	 * return Bundle dataBundle  包含  key=INFO  修改结果
	 * */
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		
        if(NetworkUtil.isConnect(context)){
		  		alarmSetting = (AlarmSetting)delegateParams.get("alarmSetting");
				WebServiceClient command = new WebServiceClient();
				// The literal key equals GenericTask.INFO, putSerializable needs modifyAlarm's
				// return to be Serializable, and RESULT stays OK on this path.
				taskResult.putSerializable("INFO", command.modifyAlarm(alarmSetting));
         }else{
      	   taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
         }
		return taskResult;
	}


}
