/*
 * Background task that sends a password change, with its reset code, to the agent web service and
 * records the outcome in the inherited result bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.ChangePassword;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

/**
 * Sets a new password with the reset code (params "changePassword"); reports RESULT and MSG.
 */
public class ChangePasswordByCodeTask extends GenericTask {
	public ChangePasswordByCodeTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> params) {
		super(context, taskManager, listener, params);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> params) {
		// When offline, only RESULT is set, to NET_NOT_CONNECT; no request is made and MSG is
		// absent.
		if (NetworkUtil.isConnect(context)) {
			ServiceResult result = HomecaApplication.instance.getAgentFactory().getAgentWebService()
					.modifyPassword(context, (ChangePassword) params.get("changePassword"));
			// The code and the service message are both stored whether or not the change
			// succeeded, so the listener decides by RESULT.
			taskResult.putSerializable(RESULT, result.getResultCode());
			taskResult.putString(MSG, result.getMsg());
		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}
}
