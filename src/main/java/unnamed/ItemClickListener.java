/*
 * Item-click listener for the cloud package list that ends the picker activity with RESULT_OK and
 * the chosen row in the "set" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.ui.OpenCloudListActivity;

/**
 * Returns the picked package as "set": 1 for the first row, 2 for the second.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final OpenCloudListActivity activity;

    public ItemClickListener(OpenCloudListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are numbered from 0, hence the +1; the result is set before finish so the caller
        // receives it.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("set", position + 1));
        activity.finish();
    }
}
