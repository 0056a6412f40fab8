/*
 * Background task that, when the device is connected, sends the phone number, new password and
 * code from params to WebServiceClient.Modifypwd and stores its reply under INFO; otherwise it
 * stores NET_NOT_CONNECT under RESULT.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class ResetPasswordTask extends BaseTask {

	public String mobilePhone;
	public String password;
	public String code;

	public ResetPasswordTask(Context context, BaseTaskManager newTaskCallback2,
			TaskCallback taskCallback, Map<String, Object> params) {
		super(context, newTaskCallback2, taskCallback, params);
	}

	@Override
	public Bundle execute(Map<String, Object> params) {
		if (NetworkUtil.isConnect(context)) {
			// A missing key gives null; a non-String value throws ClassCastException.
			mobilePhone = (String) params.get("mobilephone");
			password = (String) params.get("password");
			code = (String) params.get("code");
			String result = new WebServiceClient().Modifypwd(mobilePhone, password, code);
			bundle.putString("INFO", result);
		} else {
			bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return bundle;
	}

}
