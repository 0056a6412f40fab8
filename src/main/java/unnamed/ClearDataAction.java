/*
 * Form action that starts NewWifiSetActivity from the fragment's base activity. The fragment must
 * be attached, since that activity supplies the context for the intent.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.seldeno.homeca.common.ui.NewWifiSetActivity_;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Opens the new camera Wi-Fi setup.
 */
public class ClearDataAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public ClearDataAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        NewWifiSetActivity_.intent(fragment.getBaseActivity()).start();
    }
}
