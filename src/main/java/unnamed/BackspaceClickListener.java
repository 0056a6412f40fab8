/*
 * Click listener that sends every tap to backspace on the dial pad it was built with, and holds
 * nothing but that pad.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * Deletes the digit before the cursor.
 */
public class BackspaceClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public BackspaceClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.backspace();
    }
}
