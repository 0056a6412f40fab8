/*
 * Turns each click on its view into pan.pressZero(), whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 0 key.
 */
public class ZeroClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public ZeroClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.pressZero();
    }
}
