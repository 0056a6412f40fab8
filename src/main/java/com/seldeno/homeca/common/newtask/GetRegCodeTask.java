/*
 * Sends the GetRegCode bean from the getRegCode entry to the agent web service's getRegCode call
 * and returns the service's result code under RESULT and message under MSG, or a local code when
 * offline or when the call throws.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.GetRegCode;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class GetRegCodeTask extends GenericTask{
	private static final String TAG = "GetRegCodeTask";
	private GetRegCode getRegCode;

	public GetRegCodeTask(Context context, TaskManager taskManager,
			TaskListener listener,  Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	/**
	 * return Bundle dataBundle  包含  key=RESULT   及  key=MSG
	 * */
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		
        if(NetworkUtil.isConnect(context)){
		  	// The cast happens before the try block, so a wrong-typed entry escapes the
		  	// UNKNOWERROR handling below.
		  	getRegCode =(GetRegCode) delegateParams.get("getRegCode");
		  try {	
			IAgentWebService webService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
			ServiceResult rs = webService.getRegCode(context,getRegCode);
			 taskResult.putSerializable(RESULT,rs.getResultCode() );
			 taskResult.putString(MSG,rs.getMsg() );
		 } catch (Exception e) {
			  e.printStackTrace();
			  // On any exception RESULT becomes UNKNOWERROR; MSG may be absent or set, depending
			  // on where the failure happened.
			  taskResult.putSerializable(RESULT, TaskResult.UNKNOWERROR);
		 } 
			
			
         }else{
      	   taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
         }
		return taskResult;
	}


}
