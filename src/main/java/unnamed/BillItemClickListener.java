/*
 * Returns the tapped bill's CRM product ID to the calling screen: an item click puts it in a
 * result Intent under "data", sets RESULT_OK and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.ui.XiaoyuBillListActivity;

public class BillItemClickListener implements AdapterView.OnItemClickListener {
    public final XiaoyuBillListActivity activity;
    public BillItemClickListener(XiaoyuBillListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position is used directly as an index into activity.bills, one row per bill.
        intent.putExtra("data", this.activity.bills.get(position).getCrmProductID());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
