package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.seldeno.homeca.common.ui.ModifyFllowOrderActivity;
import com.ixtevan.sjkd.xk.R;

/**
 * Fills the plan spinner with the plans of the chosen service level.
 */
public class PlanSelectListener implements AdapterView.OnItemSelectedListener {
    public final ModifyFllowOrderActivity activity;

    public PlanSelectListener(ModifyFllowOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // pos and parent are unused; the level spinner's current item decides.
        String level = ModifyFllowOrderActivity.getLevelSpinner(activity).getSelectedItem().toString();
        // A new adapter each time, so the plan list follows every level change: group level gives
        // groupNames, any other level provinceNames.
        ModifyFllowOrderActivity.getPlanSpinner(activity).setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, level.equals(activity.getString(R.string.group_level_text))
                        ? activity.groupNames : activity.provinceNames));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
