package unnamed;

import com.ixtevan.sjkd.xk.HomecaApplication;
import com.seldeno.homeca.common.ui.BaseActivity;
import com.seldeno.homeca.common.ui.ContactActivity_;
import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Starts ContactActivity_ from the fragment's base activity (or from the merchant settings screen,
 * for the merchant's agent) when the settings entry is triggered.
 */
public class DdnsSettingAction implements IQAction {
	public final NewSystemSetFragment fragment;

	public final BaseActivity activity;

	/**
	 * Each constructor sets exactly one of fragment and activity; onAction picks the path by
	 * whichever is non-null.
	 */
	public DdnsSettingAction(NewSystemSetFragment fragment) {
		this.fragment = fragment;
		this.activity = null;
	}

	public DdnsSettingAction(BaseActivity activity) {
		this.fragment = null;
		this.activity = activity;
	}

	@Override
	public void onAction(QElement title, QViewItem v) {
		// Only the activity path passes the application's current AgentId as the "agentId" extra.
		if (fragment != null)
			ContactActivity_.intent(fragment.getBaseActivity()).start();
		else
			ContactActivity_.intent(activity).extra("agentId", HomecaApplication.instance.getBi().AgentId).start();
	}
}
