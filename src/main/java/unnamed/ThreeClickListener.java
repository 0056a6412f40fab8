/*
 * Click listener that calls the dial pad's pressThree on every click and keeps no state of its
 * own.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 3 key.
 */
public class ThreeClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public ThreeClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.pressThree();
    }
}
