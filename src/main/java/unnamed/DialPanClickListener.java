package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

/**
 * Any click on the attached view acts as pressing the nine key.
 */
public class DialPanClickListener implements View.OnClickListener{
	public final DialPan_ pan;
	public DialPanClickListener(DialPan_ pan){
		this.pan = pan;
	}
	@Override
	public void onClick(View p1) {
		this.pan.pressNine();
	}

}
