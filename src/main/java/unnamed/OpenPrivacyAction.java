/*
 * A form action that starts the privacy screen, using the settings fragment's base activity as the
 * launching context. The element and view item passed in are not used.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.seldeno.homeca.common.ui.PrivacyActivity_;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

public class OpenPrivacyAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public OpenPrivacyAction(NewSystemSetFragment newSystemSetFragment) {
        this.fragment = newSystemSetFragment;
    }

    @Override
    public void onAction(QElement qElement, QViewItem qViewItem) {
        PrivacyActivity_.intent(this.fragment.getBaseActivity()).start();
    }
}
