package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * Forwards clicks to the dial pan's onDialClicked.
 */
public class DialPanClickListener3 implements View.OnClickListener {
	public final DialPan_ pan;

	public DialPanClickListener3(DialPan_ pan) {
		this.pan = pan;
	}

	@Override
	public void onClick(View v) {
		pan.onDialClicked();
	}
}
