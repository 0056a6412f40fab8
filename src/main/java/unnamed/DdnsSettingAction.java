package unnamed;

import com.seldeno.homeca.common.ui.BaseActivity;
import com.seldeno.homeca.common.ui.ContactActivity_;
import com.seldeno.homeca.common.ui.NewSystemSetFragment;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

/**
 * Starts ContactActivity_ from the fragment's base activity (or from the merchant settings screen)
 * when the settings entry is triggered.
 */
public class DdnsSettingAction implements IQAction {
	public final NewSystemSetFragment fragment;

	public final BaseActivity activity;

	public DdnsSettingAction(NewSystemSetFragment fragment) {
		this.fragment = fragment;
		this.activity = null;
	}

	public DdnsSettingAction(BaseActivity activity) {
		this.fragment = null;
		this.activity = activity;
	}

	@Override
	public void onAction(QElement title, QViewItem v) {
		ContactActivity_.intent(fragment != null ? fragment.getBaseActivity() : activity).start();
	}
}
