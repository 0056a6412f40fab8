package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.TransActivity_;

/**
 * Forwards clicks on the record button to the activity's toggleRecording.
 */
public class TransClickListener implements View.OnClickListener {
	public final TransActivity_ activity;

	public TransClickListener(TransActivity_ activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		activity.toggleRecording();
	}
}
