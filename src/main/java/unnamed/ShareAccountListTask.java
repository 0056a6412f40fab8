/*
 * A background task that loads the share account list for one camera through the agent web service
 * and stores it in the task's result bundle under SHARELIST. The camera id is read from the input
 * map key "cameraIn" and kept in cameraId. With no network it stores NET_NOT_CONNECT under RESULT
 * instead and makes no service call.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.io.Serializable;
import java.util.Map;

public class ShareAccountListTask extends GenericTask {
	public String cameraId;

	public ShareAccountListTask(Context context, TaskManager taskCallback2,
			TaskListener taskCallback, Map<String, Object> map) {
		super(context, taskCallback2, taskCallback, map);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> map) {
		if (NetworkUtil.isConnect(super.context)) {
			this.cameraId = (String) map.get("cameraIn");
			IAgentWebService agentWebService = HomecaApplication.instance
					.getAgentFactory().getAgentWebService();
			super.taskResult.putSerializable("SHARELIST",
					(Serializable) agentWebService.getShareAccountList(this.cameraId));
		} else {
			super.taskResult.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		// Both branches return the same taskResult bundle, so the caller tells the outcomes apart
		// by which key is present.
		return super.taskResult;
	}

}
