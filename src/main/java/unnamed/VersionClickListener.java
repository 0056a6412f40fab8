package unnamed;

import com.seldeno.homeca.common.newtask.UpdateVersionTask;
import com.seldeno.homeca.common.ui.VersionActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Checks for a newer app version; the screen's base shows the offer and the download.
 */
public class VersionClickListener implements IQAction {
    public final VersionActivity activity;

    public VersionClickListener(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        // Each tap starts a new check with no arguments, run through the activity's runTask.
        activity.runTask(UpdateVersionTask.class, null);
    }
}
