/*
 * Passes the cellPhone entry to the agent web service's getResetCode and returns the service's
 * result code under RESULT and message under MSG; offline or on an exception it sets a local code
 * instead.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class GetResetCodeTask extends GenericTask{
	private static final String TAG = "GetResetCodeTask";
    private String cellPhone;
	
	public GetResetCodeTask(Context context, TaskManager taskManager,
			TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	/**
	 * return Bundle dataBundle  包含  key=RESULT   及  key=MSG
	 * */
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		
        if(NetworkUtil.isConnect(context)){
        	// Read inside the connected branch only; a missing entry passes null to getResetCode.
        	cellPhone = (String) delegateParams.get("cellPhone");
		  try {	
			IAgentWebService webService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
			ServiceResult rs = webService.getResetCode(context,cellPhone);
			 taskResult.putSerializable(RESULT,rs.getResultCode() );
			 taskResult.putString(MSG,rs.getMsg() );
		 } catch (Exception e) {
			  e.printStackTrace();
			  // The listener then sees UNKNOWERROR rather than any service code, and the exception
			  // goes no further than this log output.
			  taskResult.putSerializable(RESULT, TaskResult.UNKNOWERROR);
		 } 
			
			
         }else{
      	   taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
         }
		return taskResult;
	}


}
