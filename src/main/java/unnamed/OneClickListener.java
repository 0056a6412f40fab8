/*
 * Forwards each click to pressOne on the dial pad it was created with and keeps no other state.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 1 key.
 */
public class OneClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public OneClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.pressOne();
    }
}
