/*
 * Connects a form row to the disable-account dialog. onAction shows the dialog on the fragment's
 * activity with this object as its listener. The dialog's positive callback is then passed back to
 * the same settings fragment.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DisableAccountFragment;
import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Asks to confirm disabling the account; once confirmed the fragment disables it (request code 5).
 */
public class AboutAction implements IQAction, DisableAccountFragment.PrivacyListener {
    /**
     * The settings fragment that owns the form; both callbacks act on it.
     */
    public final NewSystemSetFragment fragment;

    public AboutAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        DisableAccountFragment.show(fragment.getActivity(), this);
    }

    @Override
    public void privacyFragmentPositive() {
        fragment.onPositiveButtonClicked(5);
    }
}
