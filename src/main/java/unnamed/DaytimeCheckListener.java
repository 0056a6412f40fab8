package unnamed;

import android.widget.CompoundButton;

import com.seldeno.homeca.common.ui.AlarmTimeCheckActivity_;

/**
 * Forwards the daytime switch's check changes to the alarm time activity.
 */
public class DaytimeCheckListener implements CompoundButton.OnCheckedChangeListener{
	/**
	 * The activity is fixed at construction; every change goes to that instance.
	 */
	public final AlarmTimeCheckActivity_ activity;
	public DaytimeCheckListener(AlarmTimeCheckActivity_ activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Called on every toggle, including programmatic setChecked calls.
		this.activity.onDaytimeCheckedChanged(buttonView, isChecked);
	}

}
