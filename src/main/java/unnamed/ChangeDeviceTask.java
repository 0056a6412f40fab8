/*
 * Performs a device change off the main thread and records the outcome in the task's result
 * Bundle. With a network connection it sends the ChangeDevice from the parameters to the agent web
 * service and stores the result code under "RESULT" and the message under "MSG". On an OK code it
 * then binds alarms for the new camera through WebServiceClient.alarmBind. Without a connection
 * only NET_NOT_CONNECT is stored.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.AlarmSetting;
import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.Map;

public class ChangeDeviceTask extends GenericTask {
	public ChangeDevice changeDevice;

	public ChangeDeviceTask(Context context, TaskManager callback2,
			TaskListener callback, Map<String, Object> param) {
		super(context, callback2, callback, param);
	}

	@Override
	public Bundle _doInBackground(Map<String, Object> param) {
		// Writes into the inherited taskResult Bundle rather than a new one.
		Bundle result = taskResult;
		if (NetworkUtil.isConnect(context)) {
			changeDevice = (ChangeDevice) param.get("changeDevice");
			try {
				ServiceResult devResult = HomecaApplication.instance
						.getAgentFactory().getAgentWebService()
						.changeDevice(context, changeDevice);
				result.putSerializable("RESULT", devResult.getResultCode());
				result.putString("MSG", devResult.getMsg());
				if (devResult.getResultCode() == TaskResult.OK) {
					WebServiceClient client = new WebServiceClient();
					// The alarm setting copies user, new camera, agent, nickname and server URL
					// from the ChangeDevice just sent.
					AlarmSetting setting = new AlarmSetting(1);
					setting.setUserCelID(changeDevice.getUsercelid());
					setting.setCameraIN(changeDevice.getCamerainnew());
					setting.setAgentID(changeDevice.getAgentid());
					setting.setCameraNickName(changeDevice.getNickname());
					setting.setDdnsURL(changeDevice.getServerurl());
					client.alarmBind(setting);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// If alarmBind throws after an OK code, RESULT becomes UNKNOWERROR while MSG keeps
				// the service message.
				result.putSerializable("RESULT", TaskResult.UNKNOWERROR);
			}
		} else {
			result.putSerializable("RESULT", TaskResult.NET_NOT_CONNECT);
		}
		return result;
	}

}
