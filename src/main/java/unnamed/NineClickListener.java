/*
 * Forwards each click to pressNine on the dial pad it was created with and keeps no other state.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 9 key.
 */
public class NineClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public NineClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.pressNine();
    }
}
