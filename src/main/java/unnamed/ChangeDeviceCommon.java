/*
 * Device-change implementation that queues ChangeDeviceTask on the given task manager, with the
 * change as the only params entry, under "changeDevice", and the second callback as the task's
 * listener.
 */
package unnamed;

import android.content.Context;

import com.seldeno.homeca.common.bean.ChangeDevice;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.IChangeDevice;

/**
 * Device change through the agent web service, run as ChangeDeviceTask ("changeDevice").
 */
public class ChangeDeviceCommon implements IChangeDevice {
	public Agent agent;

	@Override
	public void setAgent(Agent agent) {
		this.agent = agent;
	}

	@Override
	public void changeDevice(Context context, TaskManager callback, TaskListener callback2, ChangeDevice changeDevice) {
		callback.runTask(ChangeDeviceTask.class, context, callback2, TextHelper.mapOf("changeDevice", changeDevice), true);
	}
}
