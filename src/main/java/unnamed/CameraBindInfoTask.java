/*
 * Background task that asks the agent web service for a camera's order number, using the logged-in
 * user's agent id and user name, and returns the camera along with the answer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

/**
 * Reads the order (CRM) number a camera is bound under: CAMERAION gives the camera back, INFO the
 * number.
 */
public class CameraBindInfoTask extends GenericTask {

	public CameraBindInfoTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> params) {
		super(context, taskManager, taskListener, params);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> params) {
		// Params must carry "cameraInfo", because its camerain value is the key the service looks
		// up.
		CameraInfo cameraInfo = (CameraInfo) params.get("cameraInfo");
		User user = HomecaApplication.instance.getUser_2();
		ServiceResult result = HomecaApplication.instance.getAgentFactory().getAgentWebService()
				.queryCameraCrmno(context, cameraInfo.getCamerain(), user.getAgentid(), user.getUsername());
		// Put in before the result is checked, so the camera comes back under CAMERAION whether or
		// not the query succeeds.
		taskResult.putSerializable("CAMERAION", cameraInfo);
		// On OK the return data is cast to String and stored under INFO; any other code goes under
		// RESULT with no INFO, and no network check runs before the call.
		if (result.getResultCode() == TaskResult.OK)
			taskResult.putString("INFO", (String) result.getReturnData());
		else
			taskResult.putSerializable("RESULT", result.getResultCode());
		return taskResult;
	}
}
