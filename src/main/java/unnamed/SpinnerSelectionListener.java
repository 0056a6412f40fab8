/*
 * Keeps the plan spinner in step with the type spinner. On each selection it reads the chosen
 * type's text and swaps in a new adapter filled with either plan group names or province names.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.seldeno.homeca.common.ui.InsertOrderActivity;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final InsertOrderActivity activity;

    public SpinnerSelectionListener(InsertOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String type = InsertOrderActivity.getTypeSpinner(this.activity).getSelectedItem().toString();
        ArrayAdapter adapter;
        // Matching is by text against two string resources, so the type spinner's entries must use
        // those same strings. Any other type leaves the plan spinner's current adapter in place,
        // as does onNothingSelected.
        if (type.equals(this.activity.getString(2131624466))) {
            adapter = new ArrayAdapter<>(this.activity, android.R.layout.simple_spinner_item, this.activity.planGroupNames);
            InsertOrderActivity.getPlanSpinner(this.activity).setAdapter(adapter);
        } else if (type.equals(this.activity.getString(2131624778))) {
            adapter = new ArrayAdapter<>(this.activity, android.R.layout.simple_spinner_item, this.activity.provinceNames);
            InsertOrderActivity.getPlanSpinner(this.activity).setAdapter(adapter);
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
