/*
 * Marks the unbind activity as edited: any value change on an observed form element sets its
 * valueChanged flag, and nothing here ever clears it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.UnBindActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IValueObserver;

public class PhoneValueObserver implements IValueObserver {

    public final UnBindActivity activity;

    public PhoneValueObserver(UnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void valueChanged(QElement element) {
        activity.valueChanged = true;
    }
}
