/*
 * Forwards every click from the view it is set on to the dial pan's handleSecondaryClick, bound to
 * one dial pan for its lifetime.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

public class DialPanSecondaryClickListener implements View.OnClickListener {
    public final DialPan_ dialPan;

    public DialPanSecondaryClickListener(DialPan_ dialPan) {
        this.dialPan = dialPan;
    }

    public void onClick(View view) {
        this.dialPan.handleSecondaryClick();
    }
}
