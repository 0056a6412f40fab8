/*
 * Passes a click on any view it is set on to the alarm time activity's onSaveClicked; the view
 * itself is ignored.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.AlarmTimeCheckActivity_;

/**
 * Save button of the alarm time screen.
 */
public class AlarmTimeClickListener implements View.OnClickListener {
	public final AlarmTimeCheckActivity_ activity;

	public AlarmTimeClickListener(AlarmTimeCheckActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onSaveClicked();
	}
}
