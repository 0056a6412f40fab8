/*
 * Receives the outcome of the gateway authentication that GatewayLoginTask starts and reports it
 * back to the activity the task's bridge points to. A usable result is stored on the activity,
 * turned into a JSON object and handed to the page's JavaScript. Any other outcome sends the
 * activity code -71001 through sendGatewayCallback. Every path also logs the attempt through
 * reportLoginLog, passing the upload message most recently stored by onUploadMessage.
 */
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
	public void onSuccess(AuthResultBean resultBena) {

		// A result counts as usable only when result is 0 and both accessToken and openId are
		// non-empty; a null bean takes the else branch.
		if (resultBena != null && resultBena.result == 0 && !TextUtils.isEmpty(resultBena.accessToken) && !TextUtils.isEmpty(resultBena.openId)) {
			task.bridge.activity.resultModel = AuthResultBean.toAuthResultModel(resultBena);
			JSONObject resultObject = AuthActivityUtils.getJsCallbackObject(0,
					resultBena.status, AuthActivityUtils.stringDesensitization(resultBena.desenPhone),
					StateCodeDescription.getCodeDescription(0),
					NetworkUtil.getNetworkType(task.bridge.activity.context),
					AuthActivityUtils.existToken(task.bridge.activity.loginList, resultBena.openId),
					DeviceIdUtil.getDeviceId(task.bridge.activity.context));
			// The script has the form javascript:autoLogin.gatewayLoginCallBack('{...}'), with the
			// JSON text passed as one single-quoted string argument.
			String jsMethod = TextHelper.newStringBuilder("javascript:autoLogin.gatewayLoginCallBack('")
					.append(resultObject.toString()).append("'").append(")").toString();
			AuthActivityUtils.jsCallBack(task.bridge.activity.context, jsMethod,
					task.bridge.activity.webView, 300L);
			task.bridge.activity.reportLoginLog(task.bridge.activity.context,
					task.bridge.activity.appId, task.bridge.activity.appSecret,"gatewayLogin",
					"2", "0", "", "",
					"", "2", task.bridge.activity.uploadMessage);
		} else {
			task.bridge.activity.reportLoginLog(task.bridge.activity.context,
					task.bridge.activity.appId, task.bridge.activity.appSecret,"gatewayLogin",
					"2", Integer.toString(-71001), "", "",
					"", "2", task.bridge.activity.uploadMessage);
			task.bridge.activity.sendGatewayCallback(-71001);
		}
	}

	@Override
	public void onFailure() {
		// The stored model is cleared so no earlier result outlives this failure; the report
		// differs from the one in onSuccess only in its tenth argument, "1" instead of "2".
		task.bridge.activity.resultModel = null;
		task.bridge.activity.reportLoginLog(task.bridge.activity.context,
				task.bridge.activity.appId, task.bridge.activity.appSecret,"gatewayLogin",
				"2", Integer.toString(-71001), "", "",
				"", "1", task.bridge.activity.uploadMessage);
		task.bridge.activity.sendGatewayCallback(-71001);
	}

	@Override
	public void onUploadMessage(UploadMessage message) {
		// Stored on the activity so that every later reportLoginLog call in this class sends it
		// along.
		task.bridge.activity.uploadMessage = message;
	}

}
