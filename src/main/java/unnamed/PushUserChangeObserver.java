package unnamed;

import com.seldeno.homeca.common.ui.SigninPushAddActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IValueObserver;

/**
 * Any edit of the push-rule form shows the save item again.
 */
public class PushUserChangeObserver implements IValueObserver {
	public final SigninPushAddActivity activity;

	public PushUserChangeObserver(SigninPushAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void valueChanged(QElement element) {
		activity.saveMenuItem.setVisible(true);
	}
}
