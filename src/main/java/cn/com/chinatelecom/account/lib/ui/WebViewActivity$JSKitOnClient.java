package cn.com.chinatelecom.account.lib.ui;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.utils.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity$JSKitOnClient {
	public final WebViewActivity activity;

	public WebViewActivity$JSKitOnClient(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@JavascriptInterface
	public void logined(String str) {
		JSONObject resultObject = CryptoUtil2.decryptToJson(str, WebViewActivity.getThirdAppSecret(activity));
		if (resultObject != null) {
			resultObject.remove("userToken");
		}
		WebViewActivity.notifyListenerFor(activity, resultObject);
		activity.finish();
	}

	@JavascriptInterface
	public void loginOut(String msg) {
		WebViewActivity.forwardResult(activity, msg);
		activity.finish();
	}

	@JavascriptInterface
	public String getClassName() {
		return "JSKitOnClient";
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
		WebViewActivity.handleResult(activity, result);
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
				if (resultObject.optInt("result") == -7002) {
					WebViewActivity.handleResult(activity, result);
				} else {
					WebViewActivity.forwardResult(activity, result);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
