/*
 * Agent web service variant that sets its own bind and change interface codes and registers both
 * against the agent id. Binding and changing a device share one flow: query camera info for the
 * target camera, stop if that fails, fill in the server address from the reply, send the wrapped
 * request under the matching code, and turn the reply code into a TaskResult.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;

import com.seldeno.homeca.common.bean.BindDevice;
import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.R;

import java.util.Map;

public class AgentWebService1200 extends AgentWebServiceCommon{
	@SuppressWarnings("unused")
	private static final String TAG = "AgentWebService1200";
	/**
	 * The fields bindDevice and changeDevice hold interface codes; they share their names with the
	 * methods below.
	 */
	public AgentWebService1200(){
		super();
		bindDevice = "01W27";
		changeDevice = "01W26";
	}
	@Override
	Map<String,String> initJkAgent(){
		// Adds this class's two codes to the base map, each mapped to the agent id.
		Map<String,String> jkMap = super.initJkAgent();
		jkMap.put(bindDevice, mAgent.getmAgentId());
		jkMap.put(changeDevice, mAgent.getmAgentId());
		return jkMap;
	}
	@Override
	
	public ServiceResult changeDevice(Context context,ChangeDevice changeDevice){
		// The camera-info query result object is reused as the return value, so a failed query is
		// returned as is and a successful one still carries the WrapCameraInfo as return data.
		ServiceResult result = queryCameraInfo(context,new QueryCameraInfo(changeDevice.getCamerainnew()));
		if(result.getResultCode() == TaskResult.OK){
			WrapCameraInfo cameraInfo =(WrapCameraInfo) result.getReturnData();
			changeDevice.setServerurl(cameraInfo.getCameraserverurl());
			String queryCondition =WebParamWraper.wrapWriteCondition(changeDevice);
			XMLResult xmlRet = call(this.changeDevice, queryCondition);
			// The server message is kept unless code 301 replaces it with a localized text naming
			// the agent's bindname.
			result.setMsg(xmlRet.message);
			if("1".equals(xmlRet.code)){
				result.setResultCode(TaskResult.OK);
			}else{
				if("201".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOUSER);
				}else if("202".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOTSUITABLEAGENT);
				}else if("203".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOCAMERA);
				}else if("204".equals(xmlRet.code)){
					result.setResultCode(TaskResult.AGENTNOTSUITCAMERA);
				}else if("205".equals(xmlRet.code)){
					result.setResultCode(TaskResult.CHANGEDEVICE_OLDNOTEXIST);
				}else if("301".equals(xmlRet.code)){
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindinvalidformat), 
							mAgent.getAgentInfo(context, "bindname")));
				}else{
					result.setResultCode(TaskResult.UNKNOWERROR);
				}
			}
		}	
		return result;
	}

	@Override
	public ServiceResult bindDevice(Context context, Device device) {
		ServiceResult result = queryCameraInfo(context,new QueryCameraInfo(device.getCameraIn()));
		if(result.getResultCode() == TaskResult.OK){
			WrapCameraInfo cameraInfo =(WrapCameraInfo) result.getReturnData();
			// Stores the camera server URL on the caller's Device, so this call changes that
			// object.
			device.setDdns(cameraInfo.getCameraserverurl());
			BindDevice bd = new BindDevice();
			bd.camerain = device.getCameraIn();
			bd.usercelid = device.getUserCelId();
			bd.cameranickname =device.getCameraNickName();
			bd.access_code = device.getAccessCode();
			bd.crmproductid = device.getCrmproductid();
			String queryCondition =WebParamWraper.wrapvioViolation(bd);
			XMLResult xmlRet = call(bindDevice, queryCondition);
			result.setMsg(xmlRet.message);
			if("1".equals(xmlRet.code)){
				result.setResultCode(TaskResult.OK);
			}else{
				// Several server codes collapse into one result: 201 and 101 give NOUSER, 203 and
				// 102 give NOCAMERA, 205 and 105 give BINDED; unlisted codes give UNKNOWERROR.
				if("201".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOUSER);
				}else if("202".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOTSUITABLEAGENT);
				}else if("203".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOCAMERA);
				}else if("204".equals(xmlRet.code)){
					result.setResultCode(TaskResult.AGENTNOTSUITCAMERA);
				}else if("205".equals(xmlRet.code)){
					result.setResultCode(TaskResult.BINDED);
				}else if("101".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOUSER);
				}else if("102".equals(xmlRet.code)){
					result.setResultCode(TaskResult.NOCAMERA);
				}else if("103".equals(xmlRet.code)){
					// Codes 103 and 104 both yield FAILED but pick different localized formats,
					// each filled with the agent's bindname.
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindinvalidformat), 
							mAgent.getAgentInfo(context, "bindname")));
				}else if("104".equals(xmlRet.code)){
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindusedforamt), 
							mAgent.getAgentInfo(context, "bindname")));
				}else if("105".equals(xmlRet.code)){
					result.setResultCode(TaskResult.BINDED);
				}else{
					result.setResultCode(TaskResult.UNKNOWERROR);
				}
			}
		}	
		return result;
	}
}
