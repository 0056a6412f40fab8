package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.TransActivity_;

/**
 * Forwards clicks on the view to the activity's onTransClicked.
 */
public class TransClickListener implements View.OnClickListener {
	public final TransActivity_ activity;

	public TransClickListener(TransActivity_ activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.onTransClicked();
	}
}
