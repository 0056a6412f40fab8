/*
 * Forwards every click on the view it is attached to into the fragment's requestCode call,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ActiveFragment_;

public class ActiveFragmentClickListener
		implements View.OnClickListener {
	public final ActiveFragment_ fragment_;

	public ActiveFragmentClickListener(ActiveFragment_ fragment) {
		fragment_ = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment_.requestCode();
	}
}
