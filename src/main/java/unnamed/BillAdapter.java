/*
 * List adapter over the activity's bills list, which it reads live on every call, so the rows show
 * whatever the list holds when the view asks.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.services.CrmData;
import com.seldeno.homeca.common.ui.XiaoyuBillListActivity;

/**
 * One row per bill of the list, showing its product id.
 */
public class BillAdapter extends BaseAdapter {
    public final XiaoyuBillListActivity activity;

    public BillAdapter(XiaoyuBillListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The list is read again each time, so after bills changes the list view still needs
        // notifyDataSetChanged to redraw.
        return activity.bills.size();
    }

    @Override
    public CrmData getItem(int position) {
        return activity.bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the app's row layout only when no recycled row is offered; a recycled row just
        // gets its title text replaced.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.simple_list_item_3, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getCrmProductID());
        return convertView;
    }
}
