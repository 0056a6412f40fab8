/*
 * Form action that, on each tap, builds a new Agent from the logged-in merchant's AgentId, takes
 * its factory's help service and runs doHelp with the activity. The tapped element and view are
 * not used.
 */
package unnamed;

import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.ui.BussinessActivity;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Merchant settings entry: the help of the merchant's agent (its help service).
 */
public class UserHelpAction implements IQAction {
	public final BussinessActivity activity;

	public UserHelpAction(BussinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(QElement title, QViewItem v) {
		new Agent(HomecaApplication.instance.getBi().AgentId).getAgentFactory().getHelpService().doHelp(activity);
	}
}
