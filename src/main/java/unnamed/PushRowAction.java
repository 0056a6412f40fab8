package unnamed;

import com.seldeno.homeca.common.ui.DialogWrapperFragment;
import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Opens a dialog from the system settings screen.
 */
public class PushRowAction implements IQAction {
    public final NewSystemSetFragment fragment;

    public PushRowAction(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(QElement element, QViewItem root) {
        // Request code 3 is what the target fragment receives with the result, so it has to match
        // the code that fragment checks.
        DialogWrapperFragment.createBuilder(fragment.getContext(), fragment.getFragmentManagerAuto())
                .setTargetFragment(fragment, 3)
                .setTitle(2131624576)
                .setPositiveButtonText(2131624352)
                .setNegativeButtonText(2131624207)
                .setLayoutRes(2131361882).show();
    }
}
