/*
 * Background task that changes one camera setting through the agent web service: dealType 14 calls
 * modifyNickName, 15 calls modifyViewPw and 16 calls modifySharePw, each with the current user,
 * pwd, the share account and the camera. The inputs come from params and are also copied into
 * fields, which the getters can read after the run. The integer the service returns goes under
 * INFO.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class CameraConfigTask extends GenericTask {

	/** 摄像机信息 */
	public CameraInfo cameraInfo;
	/** 处理类型 */
	public int        dealType;
	/** 分享账号 */
	public String     shareAcc;
	/** 密码 */
	public String     pwd;

	public CameraConfigTask(Context context, TaskManager handler,
			TaskListener handlerThread, Map<String, Object> params) {
		super(context, handler, handlerThread, params);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> params) {
		Bundle bundle = taskResult;
		if (NetworkUtil.isConnect(context)) {
			cameraInfo = (CameraInfo) params.get("cameraInfo");
			// Unboxed from an Integer, so params must hold a dealType.
			dealType = (Integer) params.get("dealType");
			String shareAcc = (String) params.get("shareAcc");
			pwd = (String) params.get("pwd");
			// For type 14 with a non-empty memo, the field becomes the account, a colon and the
			// memo: shareAcc "cam1" and memo "hall" give "cam1:hall". The service calls below
			// receive the local value from params, not this joined field.
			if (dealType == 14 && !TextUtils.isEmpty(cameraInfo.getMemo())) {
				this.shareAcc = new StringBuilder(shareAcc).append(":")
						.append(cameraInfo.getMemo()).toString();
			} else {
				this.shareAcc = shareAcc;
			}
			// Any other dealType leaves result at 0 and makes no call.
			int result = 0;
			IAgentWebService agentWebService = HomecaApplication.instance
					.getAgentFactory().getAgentWebService();
			try {
				if (dealType == 14) {
					result = agentWebService.modifyNickName(
							HomecaApplication.instance.getUser_2(), pwd,
							shareAcc, cameraInfo);
				} else if (dealType == 15) {
					result = agentWebService.modifyViewPw(
							HomecaApplication.instance.getUser_2(), pwd,
							shareAcc, cameraInfo);
				} else if (dealType == 16) {
					result = agentWebService.modifySharePw(
							HomecaApplication.instance.getUser_2(), pwd,
							shareAcc, cameraInfo);
				}
				bundle.putInt("INFO", result);
			} catch (Exception e) {
				e.printStackTrace();
				bundle.putSerializable("RESULT", TaskResult.UNKNOWERROR);
			}
			bundle.putInt("INFO", result);
		} else {
			bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return bundle;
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

}
