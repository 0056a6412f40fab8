/*
 * Fetches one page of cameras of the task's type from the agent web service and stores it in the
 * application. It then enriches each camera with status, cloud, relay and link data. A list-ready
 * intent is broadcast before the loop, and a per-camera state intent after each camera is handled;
 * cancellation is checked between cameras. The outcome goes under "RESULT" in the shared result
 * bundle, and with no network the task stops at once with NET_NOT_CONNECT.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.CameraInfo.CameraType;
import com.seldeno.homeca.common.bean.CameraInfo.CloudState;
import com.seldeno.homeca.common.bean.CloudInfo;
import com.seldeno.homeca.common.bean.CloudInfoAll;
import com.seldeno.homeca.common.bean.GetTxbBind;
import com.seldeno.homeca.common.bean.QueryCameraInfo;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.services.WrapCameraInfo;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraStatusHelper;
import unnamed.CloudApiClient;
import unnamed.HttpUtil;
import unnamed.JsonHelper;
import unnamed.NetworkUtil;
import unnamed.WebServiceClient;

public class GetCameraListTask extends GenericTask {

	/**
	 * Stays null in the base class; each nested subclass sets it right after super(). It is passed
	 * to the service, stored with the list and sent in both broadcasts.
	 */
	public CameraType cameraType;

	public GetCameraListTask(Context context, TaskManager callback2, TaskListener callback,
			Map<String, Object> param) {
		super(context, callback2, callback, param);
	}

	public static class PersonalTask extends GetCameraListTask {

		public PersonalTask(Context context, TaskManager callback2, TaskListener callback,
				Map<String, Object> param) {
			super(context, callback2, callback, param);
			cameraType = CameraType.PERSONAL;
		}

	}

	public static class DemoTask extends GetCameraListTask {

		public DemoTask(Context context, TaskManager callback2, TaskListener callback,
				Map<String, Object> param) {
			super(context, callback2, callback, param);
			cameraType = CameraType.DEMO;
		}

	}
	public static class AgentShareTask extends GetCameraListTask {

		public AgentShareTask(Context context, TaskManager callback2, TaskListener callback,
				Map<String, Object> param) {
			super(context, callback2, callback, param);
			cameraType = CameraType.AGENTSHARE;
		}

	}

	public enum CurTask {
		GetList, UpdateState
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> param) {
		Bundle bundle = taskResult;
		if (NetworkUtil.isConnect(context)) {
			CameraInfo ci = null;
			User user = HomecaApplication.instance.getUser_2();
			int currentPage = HomecaApplication.instance.cameraPage;
			// Identity check: only the Boolean.TRUE instance, which autoboxing of true yields,
			// restarts paging at page 1. Otherwise the application's current page is requested.
			if (param.get("refresh") == Boolean.TRUE) {
				currentPage = 1;
			}
			String uname = null;
			if (param.get("uname")!=null) {
				uname= String.valueOf(param.get("uname"));
			}
			// The static read timeout is raised to 300000 ms only around the list call, then set
			// to 60000 ms.
			HttpUtil.readTimeout = 300000;// 处理超时的问题
			ServiceResult result = HomecaApplication.instance.getAgentFactory().getAgentWebService()
					.getCameraList(user, cameraType, currentPage, uname);
			HttpUtil.readTimeout = 60000;// 处理超时的问题
			if (result.getResultCode() == TaskResult.OK) {
				Map<String, Object> dest = (Map<String, Object>) result.getReturnData();
				List<CameraInfo> list = (List<CameraInfo>) dest.get("data");
				// The service's return map must hold the camera list under "data" and the page
				// count under "tp". If "tp" is missing, this unboxing throws.
				int totalPage = (Integer) dest.get("tp");

				//获取深度云状态
				CloudApiClient apiClient = new CloudApiClient();
				List<CloudInfo> cloudInfoList = null;

				// Account-wide cloud devices are fetched only for personal cameras with a non-null
				// list. On a non-zero code, cloudInfoList stays null and no camera matches below.
				if (this.cameraType == CameraType.PERSONAL && list != null) {
					ServiceResult2<CloudInfoAll> cloudInfo = apiClient.getCloudState(user.getUsername(),user.getAgentid());
					if (cloudInfo.getCode() == 0) {
						cloudInfoList = cloudInfo.getData().getCloudDevices();
					}
				}

				// The last argument marks the final page: page 3 with tp 3 gives true, page 2 with
				// tp 3 gives false.
				HomecaApplication.instance.setCameraInfoList(list, cameraType,
						currentPage, currentPage == totalPage);

				Intent intent = new Intent("com.seldeno.homeca.intent.listret");
				intent.putExtra("cameraType", cameraType);
				context.sendBroadcast(intent);
				bundle.putSerializable("PERCENT", CurTask.UpdateState);
				WebServiceClient wsc = new WebServiceClient();
				if (list != null && list.size() > 0) {
					Iterator<CameraInfo> it = list.iterator();
					while (it.hasNext()) {
						// Returning here skips the RESULT written below; cameras already handled
						// keep their updates.
						if (this.isCancelled()) {
							return bundle;
						}

						ci = it.next();
						CameraStatusHelper.getStatus( ci);
						//获取深度云状态
						boolean exist = false;
						if (cloudInfoList != null) {
							for(CloudInfo cloudInfo:cloudInfoList){
								if (cloudInfo.getDeviceSn().equalsIgnoreCase(ci.getPureCamerain())) {
									exist = true;
									ci.setCloudstate(CloudState.ACTIVE);
									CloudInfo temp = null;
									try {
										// A clone is edited so the shared list entry keeps its
										// serial for the comparisons made for later cameras. If
										// cloning fails, the state stays ACTIVE but no cloud
										// object is attached.
										temp = cloudInfo.clone();
										temp.setDeviceSn(ci.getCloudName());
										ci.setCloud(temp);
									} catch (CloneNotSupportedException e) {
										e.printStackTrace();
									}
									break;
								}
							}

						}
						if (!exist){
							ci.setCloudstate(ci.isCloudSupport()?CloudState.INACTIVE:CloudState.UNSURPPORT);
						}
						// For shared cameras, a per-device query overrides the state set above. A
						// zero code with a non-empty serial gives ACTIVE; anything else gives
						// UNSURPPORT.
						if (ci.isShared()){
							ServiceResult2<CloudInfo> cloudResult = apiClient.getCloudStateByDevice(ci.getCamerain());
							if (cloudResult.getCode() == 0 && !TextUtils.isEmpty(cloudResult.getData().getDeviceSn())) {
								CloudInfo cloudInfo = cloudResult.getData();
								ci.setCloudstate(CloudState.ACTIVE);
								CloudInfo temp = null;
								try {
									temp = cloudInfo.clone();
									temp.setDeviceSn(ci.getCloudName());
									ci.setCloud(temp);
								} catch (CloneNotSupportedException e) {
									e.printStackTrace();
								}
							}else {
								ci.setCloudstate(CloudState.UNSURPPORT);
							}
						} else if (ci.isTransDev()){
							// 查询设备是否为转播设备
							ServiceResult sr = HomecaApplication.instance.getAgentFactory().getAgentWebService().queryCameraInfo(context, new QueryCameraInfo(ci.getCamerain()));
							// Only an OK answer changes the relay flag, so a failed query leaves
							// it untouched. The flag is true when the user's wifi MAC equals the
							// trimmed camera serial.
							if (sr.getResultCode() == TaskResult.OK){
								WrapCameraInfo wrapCamerainfo = (WrapCameraInfo)sr.getReturnData();
								if (user.getWifiMac().equals(wrapCamerainfo.getCamerasn().trim())){
									ci.setIsTrans(true);
								}else {
									ci.setIsTrans(false);

								}
							}
						}
						// 获取关联状态
						if (ci.isTxb()){
							// Sends the user, agent and pure camera id with query type 2 to alarm
							// service call 18. Only the first entry of the returned Content array
							// is used.
							GetTxbBind model = new GetTxbBind();
							model.setUserCelId(user.getUsername());
							model.setAgentId(user.getAgentid());
							model.setUid(ci.getPureCamerain());
							model.setQueryType(2);
							String result2 = wsc.callAlarmWebService(18,
									JsonHelper.toJSON(model,false));
							try {
								JSONObject jsonObject = new JSONObject(result2);
								int code = jsonObject.optInt("Code");
								if (code == 0) {
									String content = jsonObject.optString("Content");
									JSONArray jsonArray = new JSONArray(content);

									if (jsonArray.length()>0){
										jsonObject = jsonArray.optJSONObject(0);
										String cameraIn = jsonObject.optString("CameraIn");
										// The link target is searched only within this page's
										// list, matching CameraIn against each camerain while
										// ignoring case. With no match the link stays unset; a
										// JSON error is printed and skipped.
										for (CameraInfo cameraInfo : list) {
											if (cameraIn.equalsIgnoreCase(cameraInfo.getCamerain())){
												ci.setLinkCamera(cameraInfo);
												break;

											}
										}
									}

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						ci.setRefresh(false);
						Intent intent2 = new Intent("com.seldeno.homeca.intent.stateret");
						intent2.putExtra("cameraType", cameraType);
						intent2.putExtra("camera", ci.getCamerain());
						context.sendBroadcast(intent2);
					}

				}

				bundle.putSerializable("RESULT", TaskResult.OK);
			} else {
				// A failed list call passes the service's own result code through, and no cameras
				// are stored or broadcast.
				bundle.putSerializable("RESULT", result.getResultCode());
			}
		} else {
			bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return bundle;
	}

}
