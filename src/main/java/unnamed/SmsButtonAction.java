package unnamed;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.ui.NewOpenCloudActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Orders the cloud service for the phone and package in the form; the service answers by SMS.
 */
public class SmsButtonAction implements IQAction {
    public final NewOpenCloudActivity activity;

    public SmsButtonAction(NewOpenCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(QElement element, QViewItem viewItem) {
        // Nothing is sent unless the form's check passes; the wait message is shown before the
        // submit starts.
        if (activity.formHelper.simpleCheckItems()) {
            activity.showProgress(activity.getString(R.string.please_wait));
            activity.submitCloud();
        }
    }
}
