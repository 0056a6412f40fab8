package unnamed;

import com.seldeno.homeca.common.newtask.UpdateVersionTask;
import com.seldeno.homeca.common.ui.BussinessActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Merchant settings entry: downloads the app (through the version check, which offers the download).
 */
public class DownloadApkAction implements IQAction {
	public final BussinessActivity activity;

	public DownloadApkAction(BussinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(QElement title, QViewItem v) {
		// The task is named by its class and gets no argument. The activity runs it.
		activity.runTask(UpdateVersionTask.class, null);
	}
}
