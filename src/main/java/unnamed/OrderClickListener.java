/*
 * One listener serves every control of the traced-order screen and picks the action by view id:
 * the two date fields open a date picker, query reloads the current page, and two further ids step
 * one page back or forward. The page index lives in the activity and is read and written through
 * its static helpers.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.BussinessInfo;
import com.seldeno.homeca.common.ui.FllowOrderListActivity;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

/**
 * Date fields, query and paging of the traced-order list.
 */
public class OrderClickListener implements View.OnClickListener {
    public final FllowOrderListActivity activity;

    public OrderClickListener(FllowOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The total page count comes from the application's shared business info and is used to
        // stop paging past the end.
        BussinessInfo bussinessInfo = HomecaApplication.instance.getBi();
        int pageIndex = FllowOrderListActivity.getPageIndex(activity);
        switch (v.getId()) {
            case R.id.tvStartTime:
                FllowOrderListActivity.showDatePicker(activity, FllowOrderListActivity.getStartTimeView(activity));
                break;
            case R.id.tvEndTime:
                FllowOrderListActivity.showDatePicker(activity, FllowOrderListActivity.getEndTimeView(activity));
                break;
            case R.id.tvQuery:
                FllowOrderListActivity.loadOrders(activity, pageIndex);
                break;
            case R.id.tvOrderCount:
                // Pages start at 1, so from page 1 there is nothing before it; otherwise page 3
                // stores 2, and setPageIndex returns that 2 for loading.
                if (pageIndex == 1) {
                    TextHelper.showToastRes(activity, R.string.nopre, activity, Toast.LENGTH_LONG);
                } else {
                    FllowOrderListActivity.loadOrders(activity, FllowOrderListActivity.setPageIndex(activity, pageIndex - 1));
                }
                break;
            case R.id.tvReset:
                // A null or empty count means paging is unknown, so no move is made.
                if (bussinessInfo.getPageCount() == null || bussinessInfo.getPageCount().equals("")) {
                    TextHelper.showToastRes(activity, R.string.nopagemess, activity, Toast.LENGTH_LONG);
                } else if (pageIndex >= Integer.parseInt(bussinessInfo.getPageCount())) {
                    TextHelper.showToastRes(activity, R.string.nonext, activity, Toast.LENGTH_LONG);
                } else {
                    FllowOrderListActivity.loadOrders(activity, FllowOrderListActivity.setPageIndex(activity, pageIndex + 1));
                }
                break;
        }
    }
}
