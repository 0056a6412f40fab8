/*
 * Quickform action that, when its row is activated, starts the fragment's help service.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Opens the agent's help.
 */
public class OnlineHelpAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public OnlineHelpAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        // The fragment's helpService has to be set by then; the base activity serves as the
        // Context that startActivity is called on.
        fragment.helpService.doHelp(fragment.getBaseActivity());
    }
}
