/*
 * Each click calls pressFour on the dial pad passed to the constructor.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * The dial pad's 4 key.
 */
public class DialPanClickListener implements View.OnClickListener{
	public final DialPan_ pan;
	public DialPanClickListener(DialPan_ pan){
		this.pan = pan;
	}
	@Override
	public void onClick(View p1) {
		this.pan.pressFour();
	}

}
