package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Shows the tools list (push switch, password, security login, Wi-Fi) in place of the settings.
 */
public class AccountSettingAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public AccountSettingAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        // The clicked element and row are not needed; the fragment rebuilds its own form with the
        // push section.
        fragment.buildPushSection();
    }
}
