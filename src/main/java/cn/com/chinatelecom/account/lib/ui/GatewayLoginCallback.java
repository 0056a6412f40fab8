package cn.com.chinatelecom.account.lib.ui;

import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.model.UploadMessage;
import cn.com.chinatelecom.account.lib.network.GatewayAuthCallback;
import cn.com.chinatelecom.account.lib.utils.AuthActivityUtils;
import cn.com.chinatelecom.account.lib.utils.DeviceIdUtil;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import org.json.JSONObject;

import unnamed.TextHelper;

public class GatewayLoginCallback implements GatewayAuthCallback {

	public final GatewayLoginTask task;

	public GatewayLoginCallback(GatewayLoginTask gatewayLoginTask) {
		this.task = gatewayLoginTask;
	}

	@Override
	public void onAuthResult(AuthResultBean resultBena) {

		if (resultBena != null && resultBena.result == 0 && !TextUtils.isEmpty(resultBena.accessToken) && !TextUtils.isEmpty(resultBena.openId)) {
			AuthActivity.setResultModel(task.bridge.activity, AuthResultBean.toAuthResultModel(resultBena));
			JSONObject resultObject = AuthActivityUtils.getJsCallbackObject(0,
					resultBena.status, AuthActivityUtils.stringDesensitization(resultBena.desenPhone),
					StateCodeDescription.getCodeDescription(0),
					NetworkUtil.getNetworkType(AuthActivity.getContext(task.bridge.activity)),
					AuthActivityUtils.existToken(AuthActivity.getLoginList(task.bridge.activity), resultBena.openId),
					DeviceIdUtil.getDeviceId(AuthActivity.getContext(task.bridge.activity)));
			String jsMethod = TextHelper.newStringBuilder("javascript:autoLogin.gatewayLoginCallBack('")
					.append(resultObject.toString()).append("'").append(")").toString();
			AuthActivityUtils.jsCallBack(AuthActivity.getContext(task.bridge.activity), jsMethod,
					AuthActivity.getWebView(task.bridge.activity), 300L);
			task.bridge.activity.reportLoginLog(AuthActivity.getContext(task.bridge.activity),
					AuthActivity.getAppId(task.bridge.activity), AuthActivity.getAppSecret(task.bridge.activity),"gatewayLogin",
					"2", "0", "", "",
					"", "2", AuthActivity.getUploadMessage(task.bridge.activity));
		} else {
			task.bridge.activity.reportLoginLog(AuthActivity.getContext(task.bridge.activity),
					AuthActivity.getAppId(task.bridge.activity), AuthActivity.getAppSecret(task.bridge.activity),"gatewayLogin",
					"2", Integer.toString(-71001), "", "",
					"", "2", AuthActivity.getUploadMessage(task.bridge.activity));
			AuthActivity.callSendGatewayCallback(task.bridge.activity, -71001);
		}
	}

	@Override
	public void onAuthFailed() {
		AuthActivity.setResultModel(task.bridge.activity, (AuthResultModel) null);
		task.bridge.activity.reportLoginLog(AuthActivity.getContext(task.bridge.activity),
				AuthActivity.getAppId(task.bridge.activity), AuthActivity.getAppSecret(task.bridge.activity),"gatewayLogin",
				"2", Integer.toString(-71001), "", "",
				"", "1", AuthActivity.getUploadMessage(task.bridge.activity));
		AuthActivity.callSendGatewayCallback(task.bridge.activity, -71001);
	}

	@Override
	public void onUploadMessage(UploadMessage message) {
		AuthActivity.setUploadMessage(task.bridge.activity, message);
	}

}
