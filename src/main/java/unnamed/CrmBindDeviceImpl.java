/*
 * Implements IBindDevice by handing bind and CRM-list work to a TaskManager as tasks that report
 * to a user listener. The no-argument getCrmList instead calls the application's agent web service
 * directly. The bind name comes from the Agent given to setAgent, and hasCrmBind treats any
 * non-empty bind name as a bound CRM.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.seldeno.homeca.common.bean.Device;
import com.seldeno.homeca.common.newtask.GetCrmListTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.IBindDevice;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.HashMap;

public class CrmBindDeviceImpl implements IBindDevice {
	public Agent agent;

	@Override
	public void bindDevice(Context context, TaskManager callback,
			TaskListener userCallback, Device device) {
		// The device reaches BindDeviceTask in a one-entry map under the key "device". The
		// trailing true is passed unchanged to runTask.
		callback.runTask(BindDeviceTask.class, context, userCallback, TextHelper.mapOf(
				"device", device), true);
	}

	@Override
	public void setAgent(Agent agent) {
		this.agent = agent;

	}

	@Override
	public String getBindName(Context context) {
		// setAgent must have been called first, because agent stays null until then.
		return agent.getAgentInfo(context, "bindname");
	}

	@Override
	public ServiceResult getCrmList() {
		return HomecaApplication.instance.getAgentFactory().getAgentWebService()
				.getCrmList();
	}

	@Override
	public void getCrmList(Context context, TaskManager callback,
			TaskListener userCallback) {
		// GetCrmListTask takes no parameters, so an empty map is passed.
		callback.runTask(GetCrmListTask.class, context, userCallback, new HashMap<>(),
				true);
	}

	@Override
	public boolean hasCrmBind(Context context) {
		// TextUtils.isEmpty counts both null and "" as unbound.
		return !TextUtils.isEmpty(getBindName(context));
	}

}
