/*
 * Long-click listener that calls the dial pad's clear.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * A long press clears the number.
 */
public class ShowKeypadLongClickListener implements View.OnLongClickListener {
    public final DialPan_ pan;

    public ShowKeypadLongClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public boolean onLongClick(View v) {
        pan.clear();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
