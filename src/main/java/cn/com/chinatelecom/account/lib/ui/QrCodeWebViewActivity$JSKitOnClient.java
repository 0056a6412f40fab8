package cn.com.chinatelecom.account.lib.ui;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.chinatelecom.account.lib.utils.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QrCodeWebViewActivity$JSKitOnClient {

	public final QrCodeWebViewActivity activity;

	public QrCodeWebViewActivity$JSKitOnClient(QrCodeWebViewActivity qrCodeWebViewActivity) {
		this.activity = qrCodeWebViewActivity;
	}

	@JavascriptInterface
	public String getClientInitData() {
		JSONObject result = null;
		try {
			result = new JSONObject();
			result.put("closeEorrorPage", "true");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			return result.toString();
		}
		return "";
	}

	@JavascriptInterface
	public void myPageColse(String result) {
		QrCodeWebViewActivity.handleResult(activity, result);
	}

	@JavascriptInterface
	public void methodWithJsonPara(String result) {
		try {
			JSONObject resultObject = new JSONObject(result);
			if (-5000 == resultObject.optInt("result")) {
				if (!TextUtils.isEmpty(resultObject.optString("msg"))) {
					MessageUtil.showMessage(activity, resultObject.optString("msg"));
				}
			} else {
				switch (resultObject.optInt("result")) {
				case 7008:
				case 7009:
				case -7002:
					QrCodeWebViewActivity.handleResult(activity, result);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public String getClassName() {
		return "JSKitOnClient";
	}
}
