/*
 * Loads a CRM list through the IBindDevice service and returns its result code under RESULT,
 * adding the returned data under INFO only on success.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.services.IBindDevice;
import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.io.Serializable;
import java.util.Map;

public class GetCrmListTask extends GenericTask{
private static final String TAG = "GetCrmListTask";
	
	public GetCrmListTask(Context context, TaskManager taskManager,
			TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	/**
	 * return Bundle dataBundle  包含  key=RESULT  及成功时的  key=INFO
	 * */
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		
		if(NetworkUtil.isConnect(context)){
			try {	
				IBindDevice bindDevice = HomecaApplication.instance.getAgentFactory().getBindDevice();
				ServiceResult rs = bindDevice.getCrmList();
				taskResult.putSerializable(RESULT,rs.getResultCode());
				
				// INFO is filled only when the code equals TaskResult.OK; any other code leaves
				// INFO absent, so listeners should check RESULT first.
				if(rs.getResultCode() ==TaskResult.OK){
					taskResult.putSerializable(INFO,(Serializable)rs.getReturnData());
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// An exception from the service or from the Serializable cast overwrites any
				// RESULT already set with UNKNOWERROR.
				taskResult.putSerializable(RESULT, TaskResult.UNKNOWERROR);
			} 					
		}else{
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}
		
		return taskResult;
	}
}
