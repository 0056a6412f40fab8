/*
 * Click handler that forwards every tap to the dial pad's pressTwo, using the pad it was built
 * with.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 2 key.
 */
public class TwoClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public TwoClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.pressTwo();
    }
}
