/*
 * Forwards every click from the view it is set on to the dial pan's handlePrimaryClick, bound to
 * one dial pan for its lifetime.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

public class DialPanPrimaryClickListener implements View.OnClickListener {
    public final DialPan_ dialPan;

    public DialPanPrimaryClickListener(DialPan_ dialPan) {
        this.dialPan = dialPan;
    }

    public void onClick(View view) {
        this.dialPan.handlePrimaryClick();
    }
}
