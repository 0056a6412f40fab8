/*
 * Shows a paged, date-filtered list of trace orders. onCreate wires the views to one shared click
 * listener, binds OrderListAdapter to the orders list of row maps and registers a receiver for the
 * com.seldeno.update action, which onDestroy unregisters. loadOrders runs a SearchTranceOrderTask
 * through runTask; onPreExecute shows progress, and onPostExecute rebuilds orders from the order
 * list and page count held by the application object. The static helpers give the listener,
 * receiver and adapter classes access to the views, the page index and the date picker.
 */
package com.seldeno.homeca.common.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.DatePickerDialogFragment;
import com.avast.android.dialogs.iface.IDateDialogListener;
import com.seldeno.homeca.common.bean.BussinessInfo;
import com.seldeno.homeca.common.bean.ServicePlansGroup;
import com.seldeno.homeca.common.bean.ServicePlansProvince;
import com.seldeno.homeca.common.bean.TraceOrderInfo;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.SearchTranceOrderTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DateConfig;
import unnamed.OrderClickListener;
import unnamed.OrderItemClickListener;
import unnamed.OrderListAdapter;
import unnamed.TextHelper;
import unnamed.UpdateReceiver;

public class FllowOrderListActivity extends BaseActivity implements IDateDialogListener {
    /**
     * The TextView that the next confirmed date is written into; showDatePicker sets it before the
     * dialog opens.
     */
    public TextView dateTarget;
    public TextView endTimeView;
    public TextView orderCountView;
    public BaseAdapter orderAdapter;
    public ListView orderListView = null;
    public TextView startTimeView;
    public TextView queryButton;
    public TextView pageNumView;
    public TextView resetButton;
    public TextView totalPagesView;
    /**
     * Current page, 1-based from onCreate; in this class it changes only through setPageIndex.
     */
    public int pageIndex;
    /**
     * Refreshed from the application object for each order in onPostExecute and used to turn a
     * plan id into a name.
     */
    public List<ServicePlansProvince> provinceServicePlans;
    public List<ServicePlansGroup> groupServicePlans;
    /**
     * One map per row; its keys match the adapter's key array, plus TraceOrderInfo holding the
     * source order.
     */
    public List<Map<String, Object>> orders = null;
    public View.OnClickListener clickListener = new OrderClickListener(this);
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts only while
     * the activity exists.
     */
    public BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    // Accessors used by the listener, receiver and adapter classes.
    public static TextView getStartTimeView(FllowOrderListActivity activity) {
        return activity.startTimeView;
    }

    public static TextView getEndTimeView(FllowOrderListActivity activity) {
        return activity.endTimeView;
    }

    public static int getPageIndex(FllowOrderListActivity activity) {
        return activity.pageIndex;
    }

    public static List getOrders(FllowOrderListActivity activity) {
        return activity.orders;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_activity);
        getSupportActionBar().setTitle(R.string.mygolden_orders);
        this.orderCountView = (TextView) findViewById(R.id.tvOrderCount);
        this.pageNumView = (TextView) findViewById(R.id.tvPageNum);
        this.totalPagesView = (TextView) findViewById(R.id.tvTotalPages);
        this.queryButton = (TextView) findViewById(R.id.tvQuery);
        this.startTimeView = (TextView) findViewById(R.id.tvStartTime);
        this.endTimeView = (TextView) findViewById(R.id.tvEndTime);
        this.resetButton = (TextView) findViewById(R.id.tvReset);
        this.orderListView = (ListView) findViewById(R.id.lvOrders);
        this.queryButton.setOnClickListener(this.clickListener);
        this.orderCountView.setOnClickListener(this.clickListener);
        this.startTimeView.setOnClickListener(this.clickListener);
        this.endTimeView.setOnClickListener(this.clickListener);
        this.resetButton.setOnClickListener(this.clickListener);
        // The same list instance goes to the adapter, so onPostExecute clears and refills it in
        // place instead of replacing it.
        this.orders = new ArrayList();
        this.pageIndex = 1;
        // Each name in the key array fills the view whose id sits at the same position; for
        // example, key account fills R.id.account.
        this.orderAdapter = new OrderListAdapter(this, this, this.orders, R.layout.order_list_item, new String[]{"account", "ServicePlan", "onlynum", "havenum", "bindnum", "Orderdate", "OderIsPay"}, new int[]{R.id.account, R.id.ServicePlan, R.id.onlynum, R.id.havenum, R.id.bindnum, R.id.Orderdate, R.id.OderIsPay});
        this.orderListView.setAdapter(this.orderAdapter);
        this.orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        registerBoradcastReceiver();
    }

    @Override
    public void onDestroy() {
        // Pairs with registerBoradcastReceiver in onCreate; leaving it registered would keep the
        // receiver past the activity's life.
        unregisterReceiver(this.updateReceiver);
        super.onDestroy();
    }

    /**
     * Cancelling the picker leaves the target's text unchanged.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode, Date date) {
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Date date) {
        // Request code 1 is the one showDatePicker sets, so other dialogs reporting to this
        // listener are ignored.
        if (requestCode == 1) {
            // The date is written as yyyy-MM-dd text, which loadOrders later sends unchanged.
            this.dateTarget.setText(DateConfig.toSimpleDateFormat(date, "yyyy-MM-dd"));
        }
    }

    @Override
    public void onPostExecute(GenericTask task, Bundle result) {
        super.onPostExecute(task, result);
        // The list is only updated when the task succeeded, is an SearchTranceOrderTask, and its INFO is
        // "0".
        if (((TaskResult) result.getSerializable("RESULT")).ordinal() == 0 && (task instanceof SearchTranceOrderTask) && "0".equals(result.getString("INFO"))) {
            BussinessInfo bi = HomecaApplication.instance.getBi();
            // The page label shows the pageIndex field, not the page passed to loadOrders, so it
            // matches only when setPageIndex was given the same page.
            this.pageNumView.setText(String.valueOf(this.pageIndex));
            this.totalPagesView.setText(bi.getPageCount());
            // The previous page's rows are dropped before refilling, so an empty result leaves an
            // empty list.
            this.orders.clear();
            List<TraceOrderInfo> traceOrderInfolist = HomecaApplication.instance.getTraceOrderInfolist();
            if (!(traceOrderInfolist == null || traceOrderInfolist.size() <= 0)) {
                Map<String, Object> map;
                // The list background is cleared only when there are results; with none, it keeps
                // whatever background it had.
                this.orderListView.setBackgroundDrawable(null);
                for (TraceOrderInfo orderInfo : traceOrderInfolist) {
                    map = new HashMap();
                    String ids = orderInfo.getServicePlan();
                    this.groupServicePlans = HomecaApplication.instance.getServicePlansPGroupList();
                    this.provinceServicePlans = HomecaApplication.instance.getServicePlansProviceList();
                    // agent 5000 uses the group plans, all others the province plans
                    if (orderInfo.getAgentId().equals("5000")) {
                        // Every plan is scanned and each match overwrites the last, so the last
                        // plan with this id names the row; with no match the row has no
                        // ServicePlan entry.
                        for (int i = 0; i < this.groupServicePlans.size(); i++) {
                            if (((ServicePlansGroup) this.groupServicePlans.get(i)).getId().equals(ids)) {
                                map.put("ServicePlan", ((ServicePlansGroup) this.groupServicePlans.get(i)).getName());
                            }
                        }
                    } else {
                        for (int j = 0; j < this.provinceServicePlans.size(); j++) {
                            if (((ServicePlansProvince) this.provinceServicePlans.get(j)).getId().equals(ids)) {
                                map.put("ServicePlan", ((ServicePlansProvince) this.provinceServicePlans.get(j)).getName());
                            }
                        }
                    }
                    map.put("Orderdate", orderInfo.getOrderDate());
                    String paystr = orderInfo.getIsFinish();
                    // An isFinish value of false maps to order_status_ok and true maps to
                    // order_status_no; any other value leaves OderIsPay unset.
                    if (paystr.equals("false")) {
                        map.put("OderIsPay", getResources().getString(R.string.order_status_ok));
                    } else if (paystr.equals("true")) {
                        map.put("OderIsPay", getResources().getString(R.string.order_status_no));
                    }
                    map.put("havenum", orderInfo.getOrderCount());
                    map.put("bindnum", orderInfo.getCount());
                    map.put("account", orderInfo.getUserCelId());
                    map.put("onlynum", orderInfo.getAgentId());
                    // Lets code handling a row get back the full order; the adapter's key array
                    // does not include this key.
                    map.put("TraceOrderInfo", orderInfo);
                    this.orders.add(map);
                }
            }
            // Notified even when no rows were added, so a cleared list is redrawn empty before the
            // no_result toast.
            this.orderAdapter.notifyDataSetChanged();
            if (this.orders.size() <= 0) {
                TextHelper.showToast(this, R.string.no_result, this, 0);
            }
        }
    }

    @Override
    public void onPreExecute(GenericTask task) {
        // Progress is shown only for the order search; other tasks run without it.
        if (task instanceof SearchTranceOrderTask) {
            showProgress(getString(R.string.loading));
        }
    }

    @Override
    public void onProgressUpdate(GenericTask task, Bundle result) {
        super.onProgressUpdate(task, result);
        // Redraws the rows on each progress report from a running task.
        this.orderAdapter.notifyDataSetChanged();
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.seldeno.update");
        registerReceiver(this.updateReceiver, myIntentFilter);
    }

    /**
     * Returns the value it stores, so a caller can set and use the page in one expression.
     */
    public static int setPageIndex(FllowOrderListActivity context, int pageIndex) {
        context.pageIndex = pageIndex;
        return pageIndex;
    }

    public static void showDatePicker(FllowOrderListActivity context, TextView target) {
        context.dateTarget = target;
        // Request code 1 is what onPositiveButtonClicked checks before writing into dateTarget.
        DatePickerDialogFragment.createBuilder(context, context.getSupportFragmentManager()).setTitle(R.string.choose_date).setPositiveButtonText(R.string.ok).setNegativeButtonText(R.string.cancel).setRequestCode(1).show();
    }

    public static void loadOrders(FllowOrderListActivity context, int pageIndex) {
        String start_time = context.startTimeView.getText().toString();
        String end_time = context.endTimeView.getText().toString();
        // An empty start or end field is sent as null, not as an empty string; for example, with
        // only the end field filled, starttime is null and stoptime is that text.
        Map param = TextHelper.mapOfPairs("starttime", start_time.equals("") ? null : start_time, "stoptime", end_time.equals("") ? null : end_time);
        // The page goes in as an Integer next to the two times; the pageIndex field is not changed
        // here.
        param.put("pageIndex", Integer.valueOf(pageIndex));
        context.runTask(SearchTranceOrderTask.class, param);
    }
}
