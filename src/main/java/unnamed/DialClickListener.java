/*
 * Click listener that forwards each click on its view to onDialClicked of the DialPan_ it holds.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.util.ui.DialPan_;

public class DialClickListener implements View.OnClickListener {
	public final DialPan_ pan;

	public DialClickListener(DialPan_ pan) {
		this.pan = pan;
	}

	@Override
	public void onClick(View v) {
		pan.onDialClicked();
	}
}
