/*
 * A quick-form action that unbinds the device only after formHelper.simpleCheckItems() passes. It
 * first shows progress with a string resource, then calls unbindDevice.
 */
package unnamed;

import com.seldeno.homeca.common.ui.UnBindActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

public class UnbindActionListener implements IQAction {

    public final UnBindActivity activity;

    public UnbindActionListener(UnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(QElement qElement, QViewItem qViewItem) {
        // When the check fails, nothing is shown and no unbind is started.
        if (activity.formHelper.simpleCheckItems()) {
            activity.showProgress(activity.getString(2131624295));
            activity.unbindDevice();
        }
    }
}
