package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.seldeno.homeca.common.ui.VersionActivity_;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Opens the version screen.
 */
public class PasswordSettingAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public PasswordSettingAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        // Started from the fragment's base activity, so the fragment must be attached.
        VersionActivity_.intent(fragment.getBaseActivity()).start();
    }
}
