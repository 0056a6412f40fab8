/*
 * Quickform action that calls showPasswordDialog on the share-settings activity when its row is
 * activated.
 */
package unnamed;

import com.seldeno.homeca.common.ui.ShareSetActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Share-password row: opens the password dialog.
 */
public class OpenSharePasswordAction implements IQAction {
    public final ShareSetActivity activity;

    public OpenSharePasswordAction(ShareSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        activity.showPasswordDialog();
    }
}
