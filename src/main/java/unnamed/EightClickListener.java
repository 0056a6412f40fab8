/*
 * Any click on the view it is attached to calls pressEight on the pad given at construction.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 8 key.
 */
public class EightClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public EightClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.pressEight();
    }
}
