/*
 * Click listener that holds a DialPan_ and calls its showKeypad on every click, with no state of
 * its own.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * Shows the keys.
 */
public class ShowKeypadClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public ShowKeypadClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.showKeypad();
    }
}
