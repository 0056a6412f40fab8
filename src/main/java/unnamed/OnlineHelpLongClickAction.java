/*
 * Quickform long-click action that opens a dialog with the alert_admin layout and done/cancel
 * buttons.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DialogWrapperFragment;
import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQLongClickAction;
import com.valratix.quickform.ui.QViewItem;
import com.ixtevan.sjkd.xk.R;

/**
 * Asks for the admin login (request code 4) that shows the account and camera details.
 */
public class OnlineHelpLongClickAction implements IQLongClickAction {
    public final NewSystemSetFragment fragment;

    public OnlineHelpLongClickAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLongClickAction(QElement element, QViewItem viewItem) {
        // The dialog's result goes back to the fragment as its target, under request code 4; the
        // fragment manager is chosen by getFragmentManagerAuto.
        DialogWrapperFragment.createBuilder(fragment.getContext(), fragment.getFragmentManagerAuto())
                .setTargetFragment(fragment, 4)
                .setPositiveButtonText(R.string.done_action)
                .setNegativeButtonText(R.string.cancel_action)
                .setLayoutRes(R.layout.alert_admin).show();
    }
}
