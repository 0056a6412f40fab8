/*
 * Agent web service variant with its own bind and change codes, both registered against the agent
 * id; binding queries camera info, sends the Device itself as the request and maps the reply code
 * to a TaskResult.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.R;

import java.util.Map;

public class AgentWebService1571 extends AgentWebServiceCommon{
	@SuppressWarnings("unused")
	private static final String TAG = "AgentWebService1571";
	public AgentWebService1571(){
		super();
		bindDevice = "01W24";
		changeDevice = "01W23";
	}
	@Override
	Map<String,String> initJkAgent(){
		Map<String,String> jkMap = super.initJkAgent();
		jkMap.put(bindDevice, mAgent.getmAgentId());
		jkMap.put(changeDevice, mAgent.getmAgentId());
		return jkMap;
	}


	@Override
	public ServiceResult bindDevice(Context context, Device device) {
		ServiceResult result = queryCameraInfo(context, new QueryCameraInfo(device.getCameraIn()));
		// If the camera query fails, its result is returned unchanged.
		if(result.getResultCode() == TaskResult.OK){
			WrapCameraInfo cameraInfo =(WrapCameraInfo) result.getReturnData();
			device.setDdns(cameraInfo.getCameraserverurl());
			// The Device object itself, now carrying the server URL, is wrapped as the request.
			String queryCondition =WebParamWraper.wrapvioViolation(device);
			XMLResult xmlRet = call(bindDevice, queryCondition);
			result.setMsg(xmlRet.message);
			// Success here is code "0"; only 101 to 104 have specific results, and anything else
			// is UNKNOWERROR.
			if("0".equals(xmlRet.code)){
				result.setResultCode(TaskResult.OK);
			}else{
				if("101".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOUSER);
				}else if("102".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOCAMERA);
				}else if("103".equals(xmlRet.code)){
					// For 103 and 104 the server message is replaced by a localized text naming
					// the agent's bindname.
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindinvalidformat), 
							mAgent.getAgentInfo(context, "bindname")));
				}else if("104".equals(xmlRet.code)){
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindusedforamt), 
							mAgent.getAgentInfo(context, "bindname")));
				}else{
					result.setResultCode(TaskResult.UNKNOWERROR);
				}
			}

		}
		
		return result;
	}

}
