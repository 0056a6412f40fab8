package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 6 key.
 */
public class SixClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public SixClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    /**
     * The clicked view is ignored; every click presses six.
     */
    @Override
    public void onClick(View v) {
        pan.pressSix();
    }
}
