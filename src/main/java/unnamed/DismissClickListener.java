/*
 * Click listener that dismisses the given fragment whenever the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ActiveFragment;

public class DismissClickListener implements View.OnClickListener {
    public final ActiveFragment fragment;

    public DismissClickListener(ActiveFragment activeFragment) {
        fragment = activeFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
