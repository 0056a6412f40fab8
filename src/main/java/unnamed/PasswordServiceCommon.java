package unnamed;

import android.content.Context;

import com.seldeno.homeca.common.bean.ChangePassword;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.IPasswordService;

/**
 * Password reset through the agent web service: GetResetCodeTask ("cellPhone"), then
 * ChangePasswordByCodeTask ("changePassword").
 */
public class PasswordServiceCommon implements IPasswordService {
	/**
	 * Stored by setAgent but not used by these two calls.
	 */
	public Agent agent;

	@Override
	public void setAgent(Agent agent) {
		this.agent = agent;
	}

	@Override
	public void getResetCode(Context context, TaskManager callback, TaskListener callback2, String account) {
		// Both steps pass true to runTask; the map keys must match what each task reads.
		callback.runTask(GetResetCodeTask.class, context, callback2, TextHelper.mapOf("cellPhone", account), true);
	}

	@Override
	public void changePassword(Context context, TaskManager callback, TaskListener callback2, ChangePassword changePassword) {
		callback.runTask(ChangePasswordByCodeTask.class, context, callback2, TextHelper.mapOf("changePassword", changePassword), true);
	}
}
