/*
 * Forwards each click to hideKeypad on the dial pad passed in at construction.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * Hides the keys.
 */
public class HideKeypadClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public HideKeypadClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.hideKeypad();
    }
}
