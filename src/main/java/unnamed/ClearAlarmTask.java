/*
 * Background task that clears alarms through a new WebServiceClient on each run; when offline it
 * only sets RESULT to NET_NOT_CONNECT.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.AlarmInfoCondition;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

/**
 * Clears a camera's alarms (map of AlarmInfos.clearAlarmInfoTask); the service's code goes under
 * INFO ("0" = cleared).
 */
public class ClearAlarmTask extends GenericTask {

	public ClearAlarmTask(Context context, TaskManager taskManager, TaskListener listener,
			Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		if (NetworkUtil.isConnect(context)) {
			// Params must hold the condition under the key "AlarmInfoCondition"; the string the
			// client returns is stored unchanged.
			AlarmInfoCondition condition = (AlarmInfoCondition) delegateParams.get("AlarmInfoCondition");
			taskResult.putString(INFO, new WebServiceClient().clearAlarmInfo(condition));
		} else {
			taskResult.putSerializable(RESULT, TaskResult.NET_NOT_CONNECT);
		}
		return taskResult;
	}
}
