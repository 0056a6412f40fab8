/*
 * Checked-change listener that reports every switch toggle to the manager activity's
 * onSwitchChanged, ignoring which button changed and its new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.seldeno.homeca.common.ui.XiaoyuManagerActivity_;

public class ManagerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final XiaoyuManagerActivity_ activity;

    public ManagerCheckedListener(XiaoyuManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onSwitchChanged();
    }
}
