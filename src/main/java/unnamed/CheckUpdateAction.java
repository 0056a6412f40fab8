package unnamed;

import com.seldeno.homeca.common.newtask.UpdateVersionTask;
import com.seldeno.homeca.common.ui.BussinessActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Merchant settings entry: asks the server for a newer version, as the start does.
 */
public class CheckUpdateAction implements IQAction {
	public final BussinessActivity activity;

	public CheckUpdateAction(BussinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(QElement title, QViewItem v) {
		// Runs UpdateVersionTask through the activity's task runner with no parameters; title and
		// item view are unused.
		activity.runTask(UpdateVersionTask.class, null);
	}
}
