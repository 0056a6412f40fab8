/*
 * Dismisses an overlay: a click removes the given RelativeLayout from the FrameLayout that holds
 * it, and the listener keeps both references.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class GuideClickListener implements View.OnClickListener {

    public final FrameLayout container;
    public final RelativeLayout layout;

    public GuideClickListener(FrameLayout container, RelativeLayout layout) {
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        container.removeView(layout);
    }
}
