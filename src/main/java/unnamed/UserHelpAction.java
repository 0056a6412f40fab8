package unnamed;

import com.seldeno.homeca.common.ui.BussinessActivity;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Merchant settings entry: the agent's help (its help service).
 */
public class UserHelpAction implements IQAction {
	public final BussinessActivity activity;

	public UserHelpAction(BussinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(QElement title, QViewItem v) {
		HomecaApplication.instance.getAgentFactory().getHelpService().doHelp(activity);
	}
}
