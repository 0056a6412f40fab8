package unnamed;

import android.content.Intent;

import com.seldeno.homeca.common.ui.NewOpenCloudActivity;
import com.seldeno.homeca.common.ui.OpenCloudListActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Opens the package list; the pick comes back as request code 1 with the extra "set".
 */
public class TypeSelectAction implements IQAction {
    public final NewOpenCloudActivity activity;

    public TypeSelectAction(NewOpenCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        // The 1 is the request code that the picked package is matched by on return. A new list
        // screen opens on every tap.
        activity.startActivityForResult(new Intent(activity, OpenCloudListActivity.class), 1);
    }
}
