/*
 * Agent web service variant that adds a CRM product list query to binding and changing devices.
 * Its codes are registered in the code-to-agent map, all but the share code against the agent id.
 * Each operation builds an XML query with DeviceXmlBuilder, sends it through callService and maps
 * the reply code to a TaskResult; bind and change first resolve the camera's server address
 * through queryCameraInfo and return that query's result unchanged when it is not OK.
 */
package com.seldeno.homeca.common.services;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.homeca.common.bean.AWSXMLResult;
import com.seldeno.homeca.common.bean.BindDevice;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.bean.GetCrmListParam;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import unnamed.AgentWebServiceImpl;
import unnamed.DeviceXmlBuilder;

public class AgentWebService5000 extends AgentWebServiceImpl {
	@SuppressWarnings("unused")
	private static final String TAG = "AgentWebService5000";
	/**
	 * Interface code for the CRM list query, set in the constructor.
	 */
	public String getCrmListCode;

	public AgentWebService5000() {
		super();
		getCrmListCode = "01R36";
		bindDeviceCode = "01W27";
		changeDeviceCode = "01W26";
		addShareCode ="01W37";
	}

	@Override
	public Map<String, String> getCodeAgentMap() {
		Map<String, String> jkMap = super.getCodeAgentMap();
		jkMap.put(bindDeviceCode, agent.getmAgentId());
		jkMap.put(changeDeviceCode, agent.getmAgentId());
		jkMap.put(getCrmListCode, agent.getmAgentId());
		// The share code is mapped to the literal "5000" rather than to the agent id.
		jkMap.put(addShareCode, "5000");
		return jkMap;
	}

	@Override
	public ServiceResult getCrmList() {
		// Reads the username from the application's getUser_2(), which must not be null here.
		GetCrmListParam getCrmListParam = new GetCrmListParam(
				HomecaApplication.instance.getUser_2().getUsername(),
				agent.getmAgentId());
		String queryCondition =DeviceXmlBuilder.wrapQueryCondition(getCrmListParam);
		AWSXMLResult xmlRet = callService(getCrmListCode, queryCondition);
		ServiceResult result = new ServiceResult();
		result.setMsg(xmlRet.message);
		// An empty or null code also counts as success, so a reply without a code is still parsed
		// as a list.
		if("1".equals(xmlRet.code) || TextUtils.isEmpty(xmlRet.code)){
			result.setResultCode(TaskResult.OK);
			NodeList nodeList = xmlRet.root.getElementsByTagName("row");
			List<CrmData> list = new ArrayList<CrmData>();
			for(int i = 0;i < nodeList.getLength();i++){
				Element e = (Element)nodeList.item(i);
				// Each row must hold a numeric terminalslimit and an operid element, otherwise
				// parsing throws. Rows with terminalslimit "3" and "0" become two CrmData with
				// limits 3 and 0; none are dropped here.
				String terminalslimitstr = e.getElementsByTagName("terminalslimit").item(0).getTextContent();
				int terminalslimit = Integer.parseInt(terminalslimitstr);
				CrmData crm = new CrmData();
				crm.setCrmProductID(e.getElementsByTagName("operid").item(0).getTextContent());
				crm.setTerminalsLimit(terminalslimit);
				list.add(crm);
			}
			// Return data is a map with the CrmData list under "list" and a fixed "userType" of
			// "2".
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("list", list);
			map.put("userType", "2");
			result.setReturnData(map);
		}else{
			// Code "0" maps to NORECORD; any other code is UNKNOWERROR.
			if("0".equals(xmlRet.code)){
				result.setResultCode(TaskResult.NORECORD);
			}else{
				result.setResultCode(TaskResult.UNKNOWERROR);
			}
		}
		return result;
	}

	@Override
	public ServiceResult changeDevice(Context context,ChangeDevice changeDevice){
		ServiceResult result = queryCameraInfo(context,new QueryCameraInfo(changeDevice.getCamerainnew()));
		if(result.getResultCode() == TaskResult.OK){
			WrapCameraInfo cameraInfo =(WrapCameraInfo) result.getReturnData();
			// The change request is sent with the server URL found for the new camera.
			changeDevice.setServerurl(cameraInfo.getCameraserverurl());
			String queryCondition =DeviceXmlBuilder.wrapWriteCondition(changeDevice);
			AWSXMLResult xmlRet = callService(changeDeviceCode, queryCondition);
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
					// For 301 the server message is replaced by a localized text naming the
					// agent's bindname.
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindinvalidformat), 
							agent.getAgentInfo(context, "bindname")));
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
			device.setDdns(cameraInfo.getCameraserverurl());
			BindDevice bd = new BindDevice();
			bd.camerain = device.getCameraIn();
			bd.usercelid = device.getUserCelId();
			bd.cameranickname =device.getCameraNickName();
			bd.access_code = device.getAccessCode();
			// The Device's product id is sent as camerabelongto.
			bd.camerabelongto = device.getCrmproductid();
			String queryCondition =DeviceXmlBuilder.wrapvioViolation(bd);
			AWSXMLResult xmlRet = callService(bindDeviceCode, queryCondition);
			result.setMsg(xmlRet.message);
			if("1".equals(xmlRet.code)){
				result.setResultCode(TaskResult.OK);
				// On success the application's personal camera list is updated: a null list is
				// replaced by a new one, the list is stored, and then an entry with the camera's
				// id and product id is appended to that same list object.
				List<CameraInfo> camList = HomecaApplication.instance
						.getCameraInfoList(CameraInfo.CameraType.PERSONAL);
				if (camList == null)
					camList = new ArrayList<CameraInfo>();
				HomecaApplication.instance.setCameraInfoList(camList,
						CameraInfo.CameraType.PERSONAL, 1, HomecaApplication.instance.cameraListFlag);
				CameraInfo camInfo = new CameraInfo();
				camInfo.setCamerain(device.getCameraIn());
				camInfo.setCamerabelongto(device.getCrmproductid());
				camList.add(camInfo);
			}else{
				// Server codes overlap: 201 and 101 give NOUSER, 203 and 102 give NOCAMERA, 205
				// and 105 give BINDED, 107 gives TOOMANYBIND; unlisted codes give UNKNOWERROR.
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
					// 103 and 104 both yield FAILED with different localized formats, each filled
					// with the agent's bindname.
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindinvalidformat), 
							agent.getAgentInfo(context, "bindname")));
				}else if("104".equals(xmlRet.code)){
					result.setResultCode(TaskResult.FAILED);
					result.setMsg(String.format(context.getResources().getString(R.string.bindusedforamt), 
							agent.getAgentInfo(context, "bindname")));
				}else if("105".equals(xmlRet.code)){
					result.setResultCode(TaskResult.BINDED);
				}else if("107".equals(xmlRet.code)){
					result.setResultCode(TaskResult.TOOMANYBIND);
				}else{
					result.setResultCode(TaskResult.UNKNOWERROR);
				}
			}
		}	
		return result;
	};
}
