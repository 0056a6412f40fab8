package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Goes back from the tools list to the settings list.
 */
public class PushSettingAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public PushSettingAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        fragment.buildSettingsSection();
        fragment.formHelper.refreshListView();
    }
}
