package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's # key.
 */
public class PoundClickListener implements View.OnClickListener {
    public final DialPan_ pan;

    public PoundClickListener(DialPan_ pan) {
        this.pan = pan;
    }

    @Override
    public void onClick(View v) {
        pan.pressPound();
    }
}
