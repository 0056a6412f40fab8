package unnamed;

import com.seldeno.homeca.common.ui.SigninEmailAddActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;
import com.ixtevan.sjkd.xk.R;

/**
 * Save button of the e-mail receiver form: saves only when the form's checks pass.
 */
public class SaveEmailPushAction implements IQAction {
	public final SigninEmailAddActivity activity;

	public SaveEmailPushAction(SigninEmailAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(QElement element, QViewItem viewItem) {
		if (activity.formHelper.simpleCheckItems()) {
			activity.showProgress(activity.getString(R.string.submitloading));
			activity.saveEmailPush();
		}
	}
}
