package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.io.Serializable;
import java.util.Map;

/**
 * Fetches the share account list for one camera into the result bundle.
 */
public class ShareAccountListTask extends BaseTask {
	public String cameraId;

	public ShareAccountListTask(Context context, TaskCallback2 taskCallback2,
			TaskCallback taskCallback, Map<String, Object> map) {
		super(context, taskCallback2, taskCallback, map);
	}

	@Override
	public Bundle execute(Map<String, Object> map) {
		if (NetworkUtil.isConnect(super.context)) {
			// The camera id is read from the "cameraIn" key, so callers must use that exact key.
			this.cameraId = (String) map.get("cameraIn");
			IAgentWebService agentWebService = HomecaApplication.instance
					.getAgentFactory().getAgentWebService();
			// Without a network, only "RESULT" is set and "SHARELIST" is absent. With a network,
			// "RESULT" is never set here.
			super.bundle.putSerializable("SHARELIST",
					(Serializable) agentWebService.getShareAccountList(this.cameraId));
		} else {
			super.bundle.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return super.bundle;
	}

}
