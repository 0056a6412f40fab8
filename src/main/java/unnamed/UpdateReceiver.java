package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.FllowOrderListActivity;

/**
 * Reloads the shown page of traced orders when an order was modified or cancelled.
 */
public class UpdateReceiver extends BroadcastReceiver {
    public final FllowOrderListActivity activity;

    public UpdateReceiver(FllowOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reloads at the current page index, so the user stays on the page they were viewing. The
        // broadcast's content is not read.
        FllowOrderListActivity.loadOrders(activity, FllowOrderListActivity.getPageIndex(activity));
    }
}
