/*
 * Background task that looks up a camera's server URL through the agent web service and builds a
 * DEMO-type CameraInfo from it. The new object combines that URL with the camerain and camerasn
 * values passed in. Unlike most tasks here, it does not check connectivity before calling the
 * service.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.WrapCameraInfo;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

import unnamed.DateConfig;

public class QueryCameraInfoTask extends GenericTask {

	public QueryCameraInfoTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params) {
		super(context, taskManager, taskListener, params);
	}
	
	String camerain;
	String camerasn;
	
	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {		
		
		camerain = (String) delegateParams.get("camerain");
		camerasn = (String) delegateParams.get("camerasn");
		
		IAgentWebService agentWebService = HomecaApplication.instance.getAgentFactory().getAgentWebService();
		ServiceResult result =  agentWebService.queryCameraInfo(context,new QueryCameraInfo(camerain));
		// On any non-OK code, the service's own code is passed through under RESULT and no
		// CameraInfo is built.
		if (result.getResultCode() == TaskResult.OK) 
		{
			WrapCameraInfo wc = (WrapCameraInfo) result.getReturnData();
			CameraInfo cameraInfo = new CameraInfo();
			cameraInfo.setCamerain(camerain);
			cameraInfo.setCamerasn(camerasn);
			cameraInfo.setCameraserverurl(wc.getCameraserverurl());
			cameraInfo.setCameraType(CameraInfo.CameraType.DEMO);
			// Activation and deactivation dates parsed from fixed literals give the demo camera a
			// very wide validity window.
			cameraInfo.setActivedate(DateConfig.getDateFromFormatString("1999-01-01", "yyyy-MM-dd"));
			cameraInfo.setDeactivedate(DateConfig.getDateFromFormatString("2199-01-01", "yyyy-MM-dd"));
			taskResult.putSerializable("INFO", cameraInfo);
		} 
		else 
		{			
			taskResult.putSerializable("RESULT", result.getResultCode());
		}
		return taskResult;
	}

}
