/*
 * Form value observer that sets the WeixinShareEditActivity's needsCreate flag whenever a watched
 * element changes. It never clears the flag, and it ignores which element changed.
 */
package unnamed;

import com.seldeno.homeca.common.ui.WeixinShareEditActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IValueObserver;

public class WeixinShareValueObserver implements IValueObserver {
    public final WeixinShareEditActivity activity;

    public WeixinShareValueObserver(WeixinShareEditActivity weixinShareEditActivity) {
        activity = weixinShareEditActivity;
    }

    @Override
    public void valueChanged(QElement element) {
        activity.needsCreate = true;
    }
}
