/*
 * Quickform action that calls the activity's saveShare whenever it fires. It ignores both the
 * element and the view item that triggered it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.WeixinShareEditActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IQAction;
import com.valratix.quickform.ui.QViewItem;

public class WeixinShareAction implements IQAction {
	public final WeixinShareEditActivity activity;

	public WeixinShareAction(WeixinShareEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(QElement element, QViewItem viewItem) {
		activity.saveShare();
	}

}
