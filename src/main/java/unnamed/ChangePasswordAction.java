/*
 * Form action that opens ChangePasswordActivity from the activity it was built with, each time its
 * element is triggered.
 */
package unnamed;

import android.content.Intent;

import com.seldeno.homeca.common.ui.BussinessActivity;
import com.seldeno.homeca.common.ui.ChangePasswordActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

public class ChangePasswordAction implements IQAction {
	public final BussinessActivity activity;

	public ChangePasswordAction(BussinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(QElement title, QViewItem v) {
		// The intent carries no extras, so the new screen starts with nothing from the form.
		Intent intent = new Intent(activity, ChangePasswordActivity.class);
		activity.startActivity(intent);
	}
}
