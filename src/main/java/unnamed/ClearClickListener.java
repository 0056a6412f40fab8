/*
 * Click listener that calls clear on the dial pad it was built with, once per click.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * Clears the number.
 */
public class ClearClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public ClearClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.clear();
    }
}
