/*
 * Opens ModifyFllowOrderActivity for the tapped row of the order list, passing that row's
 * TraceOrderInfo.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.bean.TraceOrderInfo;
import com.seldeno.homeca.common.ui.FllowOrderListActivity;
import com.seldeno.homeca.common.ui.ModifyFllowOrderActivity;

import java.util.Map;

public class OrderItemClickListener implements AdapterView.OnItemClickListener {
	public final FllowOrderListActivity activity;

	public OrderItemClickListener(FllowOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, ModifyFllowOrderActivity.class);
		// The position indexes the list from getOrders; each entry is a map whose TraceOrderInfo
		// value is cast and sent under the same extra name.
		intent.putExtra("TraceOrderInfo", (TraceOrderInfo) ((Map) FllowOrderListActivity
				.getOrders(activity).get(position)).get("TraceOrderInfo"));
		activity.startActivity(intent);
	}

}
