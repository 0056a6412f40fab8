/*
 * Handles the order list screen's controls. The two time fields open a date picker, and submit
 * queries the current page. Two other controls step the page index back or forward and query
 * again, after checking the page count held by the application's shared business info.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.seldeno.homeca.common.bean.BussinessInfo;
import com.seldeno.homeca.common.ui.OrderListActivity;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

public class OrderListClickListener implements View.OnClickListener {

    public final OrderListActivity activity;
    /**
     * Taken from the application instance once, at construction; the page-count checks below read
     * this object.
     */
    public BussinessInfo bussinessInfo ;

    public OrderListClickListener(OrderListActivity activity) {
        this.activity = activity;
        bussinessInfo = HomecaApplication.instance.getBi();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time: {
                OrderListActivity.showDatePicker(activity, OrderListActivity.getStartTimeView(activity));
                break;
            }
            case R.id.stop_time: {
                OrderListActivity.showDatePicker(activity, OrderListActivity.getStopTimeView(activity));
                break;
            }
            case R.id.btn_regist_submit: {
                OrderListActivity.queryOrders(activity, OrderListActivity.getPageIndex(activity));
                break;
            }
            // Steps back one page: on page 1 it only shows a toast, and a page count of 0 also
            // blocks the step.
            case R.id.page_title_name: {
                if (OrderListActivity.getPageIndex(activity) == 1) {
                    TextHelper.showToastRes(activity, R.string.nopre, activity, Toast.LENGTH_LONG);
                } else {
                    if (Integer.parseInt(bussinessInfo.getPageCount()) == 0) {
                        TextHelper.showToastRes(activity, R.string.nonext, activity, Toast.LENGTH_LONG);
                    } else {
                        // Example: with index 3 and page count "5", the index becomes 2 and page 2
                        // is queried.
                        OrderListActivity.setPageIndex(activity,OrderListActivity.getPageIndex(activity) - 1);
                        OrderListActivity.queryOrders(activity, OrderListActivity.getPageIndex(activity));
                    }
                }
                break;
            }
            // Steps forward one page, and first requires a page count string that is not null or
            // empty.
            case R.id.create_order_btn: {
                if (bussinessInfo.getPageCount() == null
                        || bussinessInfo.getPageCount().equals("")) {
                    TextHelper.showToastRes(activity, R.string.nopagemess, activity, Toast.LENGTH_LONG);
                    return;
                }
                // Example: index 5 with count "5" only shows the no-next toast; index 2 with count
                // "5" moves to 3 and queries page 3.
                if (OrderListActivity.getPageIndex(activity) == Integer.parseInt(bussinessInfo.getPageCount())) {
                    TextHelper.showToastRes(activity, R.string.nonext, activity, Toast.LENGTH_LONG);
                } else {
                    // A count of 0 blocks moving forward, whatever the index.
                    if (Integer.parseInt(bussinessInfo.getPageCount()) == 0) {
                        TextHelper.showToastRes(activity, R.string.nonext, activity, Toast.LENGTH_LONG);
                    } else {
                        OrderListActivity.setPageIndex(activity,OrderListActivity.getPageIndex(activity) + 1);
                        OrderListActivity.queryOrders(activity, OrderListActivity.getPageIndex(activity));
                    }
                }
                break;
            }

        }
    }
}
