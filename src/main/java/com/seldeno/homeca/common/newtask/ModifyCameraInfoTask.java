/*
 * Changes one camera setting through the agent web service, picking the call by the integer
 * dealType entry and storing the call's integer return under INFO. The cameraInfo, shareAcc and
 * pwd entries are copied into fields that the public getters expose after the run. Each service
 * call receives getUser_2 from HomecaApplication, pwd, the shareAcc entry as given, and
 * cameraInfo.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.services.IAgentWebService;
import unnamed.NetworkUtil;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

/**
 * 修改相机相关
 * 
 */
public class ModifyCameraInfoTask extends GenericTask {

	private static final String TAG = "ModifyCameraInfoTask";
	/**
	 * 要修改的相机信息
	 */
	private CameraInfo cameraInfo;
	/**
	 * 要修改的类型(14：修改相机名称。15：修改视频密码。16，修改分享密码)
	 */
	private int dealType;
	/**
	 * 设置的分享账号
	 */
	private String shareAcc;
	/**
	 * 设置的分享密码
	 */
	private String pwd;

	public ModifyCameraInfoTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	public CameraInfo getCameraInfo() {
		return cameraInfo;
	}

	public void setCameraInfo(CameraInfo cameraInfo) {
		this.cameraInfo = cameraInfo;
	}

	public int getDealType() {
		return dealType;
	}

	public void setDealType(int dealType) {
		this.dealType = dealType;
	}

	public String getShareAcc() {
		return shareAcc;
	}

	public void setShareAcc(String shareAcc) {
		this.shareAcc = shareAcc;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
	/**
	 * 返回值 taskResult 中 key=INFO 为修改结果码
	 * */
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {

		if (NetworkUtil.isConnect(context)) {
			int iResult = 0;
			cameraInfo = (CameraInfo) delegateParams.get("cameraInfo");
			// Unboxing the Integer throws NullPointerException when dealType is missing, before
			// any service call.
			dealType = (Integer) delegateParams.get("dealType");
			String str = (String) delegateParams.get("shareAcc");
			pwd = (String) delegateParams.get("pwd");
			// For type 14 with a non-empty memo, the field becomes the entry joined to the memo by
			// a colon, so abc and home give abc:home; cameraInfo must be non-null for type 14,
			// because getMemo is read first.
			if (dealType == 14
					&& !TextUtils.isEmpty(cameraInfo.getMemo())) {
				shareAcc = str + ":" + cameraInfo.getMemo();
			} else {
				shareAcc = str;
			}
			IAgentWebService webService = HomecaApplication.instance
					.getAgentFactory().getAgentWebService();
			try {
				if (dealType == 14) {
					// 修改相机名称
					iResult = webService.modifyNickName(
							HomecaApplication.instance.getUser_2(), pwd, str,
							cameraInfo);
				} else if (dealType == 15) {
					// 修改视频密码
					iResult = webService.modifyViewPw(
							HomecaApplication.instance.getUser_2(), pwd, str,
							cameraInfo);
				} else if (dealType == 16) {
					// 修改分享密码
					iResult = webService
							.modifySharePw(HomecaApplication.instance
									.getUser_2(), pwd, str, cameraInfo);
				}
				taskResult.putInt(INFO, iResult);
			} catch (Exception e) {
				e.printStackTrace();
				taskResult.putSerializable(RESULT, TaskResult.UNKNOWERROR);
			}
			// Written again after the try, so on an exception INFO holds 0 next to UNKNOWERROR,
			// and an unknown dealType gives INFO 0 with RESULT OK.
			taskResult.putInt(INFO, iResult);
		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}
}
