package unnamed;

import com.seldeno.homeca.common.ui.ShareSetActivity;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.lib.IValueObserver;

/**
 * Writes the "allow sharing" switch to the server when it changes.
 */
public class AllowShareObserver implements IValueObserver {
    public final ShareSetActivity activity;

    public AllowShareObserver(ShareSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void valueChanged(QElement element) {
        // The cast assumes the element holds a Boolean; a value of any other type throws
        // ClassCastException.
        activity.writeShareConfig((Boolean) element.getValue());
    }
}
