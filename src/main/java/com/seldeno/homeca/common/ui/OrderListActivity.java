/*
 * Shows a paged list of orders that can be narrowed by a start and stop date. Clicks on the
 * search, title, date and reset views all go to one shared OrderListClickListener. The static
 * helpers give outside code the date fields, the page index, the rows, the search call and the
 * date picker. A successful SearchOrderTask makes onPostExecute rebuild orderRows from the order,
 * plan and page data held by HomecaApplication.instance, then refresh the adapter. The picked date
 * is written to whichever view showDatePicker last stored in dateView.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.DatePickerDialogFragment;
import com.avast.android.dialogs.iface.IDateDialogListener;
import com.seldeno.homeca.common.bean.BussinessInfo;
import com.seldeno.homeca.common.bean.OrderInfo;
import com.seldeno.homeca.common.bean.ServicePlansGroup;
import com.seldeno.homeca.common.bean.ServicePlansProvince;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.SearchOrderTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.DateConfig;
import unnamed.OrderListAdapter;
import unnamed.OrderListClickListener;
import unnamed.TextHelper;

public class OrderListActivity extends BaseActivity implements IDateDialogListener {
	public TextView nameView,pageNumView,pageCountView;
	public TextView searchButton;
	public TextView startTimeView;
	public TextView stopTimeView;
	public TextView resetButton;
	public TextView dateView;
	private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	public BaseAdapter orderAdapter;
	/**
	 * Holds one map per order and is shared with orderAdapter. It is cleared and refilled in
	 * place, never replaced, so the adapter keeps seeing the same list. Each row uses the keys
	 * account, onlynum, ServicePlan, OderState and OderIsPay.
	 */
	public List<Map<String, Object>> orderRows = null;
	public ListView orderListView = null;
	public List<ServicePlansGroup> servicePlanGroups;
	public List<ServicePlansProvince> servicePlanProvinces;
	/**
	 * The page number that is shown, counting from 1. onCreate sets it, setPageIndex changes it,
	 * and it is written to pageNumView after each successful search.
	 */
	public int pageIndex;
	/**
	 * One listener instance serves all five clickable views. It is built during field
	 * initialisation, before onCreate has looked up any view.
	 */
	public View.OnClickListener clickListener = new OrderListClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		
		getSupportActionBar().setTitle(
				getResources().getString(R.string.order_list));

		nameView = (TextView)findViewById(R.id.page_title_name);
		pageNumView = (TextView)findViewById(R.id.order_list_page_target);
		pageCountView = (TextView)findViewById(R.id.order_list_page_count);
		searchButton = (TextView)findViewById(R.id.btn_regist_submit);
		startTimeView = (TextView)findViewById(R.id.start_time);
		stopTimeView = (TextView)findViewById(R.id.stop_time);
		resetButton = (TextView)findViewById(R.id.create_order_btn);
		orderListView = (ListView)findViewById(R.id.order_listview);

		searchButton.setOnClickListener(clickListener);
		nameView.setOnClickListener(clickListener);
		startTimeView.setOnClickListener(clickListener);
		stopTimeView.setOnClickListener(clickListener);
		resetButton.setOnClickListener(clickListener);
		
		orderRows = new ArrayList<Map<String, Object>>();
		
		pageIndex = 1;
		
		// The key array and the view-id array pair up by position: "account" goes to name_value,
		// "onlynum" to cost_value, "ServicePlan" to date_value, and so on. Both arrays must keep
		// the same order and length.
		orderAdapter = new OrderListAdapter(this,this,orderRows, R.layout.listitem_order, 
				new String[] {"account","onlynum" ,"ServicePlan","OderState","OderIsPay"},
				new int[] {R.id.name_value,R.id.cost_value ,R.id.date_value,R.id.state_value,R.id.ispay_value});
		orderListView.setAdapter(orderAdapter);
		
	}

	@Override
	public void onPreExecute(GenericTask task) {
		// Only the search task shows a progress message here.
		if(task instanceof SearchOrderTask){
			showProgress(this.getString(R.string.getting_order_list));
		}
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle bundle) {
		
		super.onPostExecute(task, bundle);
		// Only TaskResult.OK is handled. Any other result does nothing here beyond what super
		// does.
		TaskResult result = (TaskResult) bundle.getSerializable("RESULT");
		switch (result) {
		case OK:
			if(task instanceof SearchOrderTask){
				
				String u_info = bundle.getString("INFO");
				
				// INFO must be "0" before the list is rebuilt. Any other value leaves the rows and
				// page labels unchanged.
				if("0".equals(u_info)){
					BussinessInfo info = HomecaApplication.instance.getBi();
					pageNumView.setText(String.valueOf(pageIndex));
					pageCountView.setText(info.getPageCount());
					
					// The rows are cleared first so that a new page replaces the old one rather
					// than being appended to it.
					orderRows.clear();
					List<OrderInfo> orders = HomecaApplication.instance.getOrderInfoList();
					if(orders!=null && orders.size()>0){
						for (Iterator<OrderInfo> iterator = orders.iterator(); iterator
								.hasNext();) {
							OrderInfo orderInfo = iterator.next();
							Map<String,Object> row = new HashMap<String, Object>();
							String plan = orderInfo.getServicePlan();
							servicePlanGroups = HomecaApplication.instance.getServicePlansPGroupList();
							servicePlanProvinces = HomecaApplication.instance.getServicePlansProviceList();
							// Agent id "5000" looks the plan up in the group list, and every other
							// agent id uses the province list. Each entry whose id equals the plan
							// is written to the row, so if several match the last one wins. If
							// none match, the row has no ServicePlan key.
							if (orderInfo.getAgentId().equals("5000")) {
								for (int i = 0; i < servicePlanGroups.size(); i++) {
									if (servicePlanGroups.get(i).getId()
											.equals(plan) ) {
										row.put("ServicePlan", servicePlanGroups.get(i)
												.getName());
									}
								}
							} else {
								for (int i = 0; i < servicePlanProvinces.size(); i++) {
									if (servicePlanProvinces.get(i).getId()
											.equals(plan) ) {
										row.put("ServicePlan", servicePlanProvinces.get(i)
												.getName());
									}
								}
							}
							
							// Only the states "0" to "3" get a label. Any other value leaves
							// OderState out of the row.
							String state = orderInfo.getOrderState();
							if(state.equals("0")){
								row.put("OderState", getResources().getString(R.string.wait));
							}else if(state.equals("1")){
								row.put("OderState", getResources().getString(R.string.complete));
							}else if(state.equals("2")){
								row.put("OderState", getResources().getString(R.string.audited));
							}else if(state.equals("3")){
								row.put("OderState", getResources().getString(R.string.failure));
							}
							
							// The pay flag arrives as the text "true" or "false". Any other text
							// leaves OderIsPay out of the row.
							String pay = orderInfo.getOderIsPay();
							if(pay.equals("false")){
								row.put("OderIsPay", getResources().getString(R.string.not_pay));
							}else if(pay.equals("true")){
								row.put("OderIsPay", getResources().getString(R.string.ispay));
							}
							
							row.put("account", orderInfo.getUserCelId());
							row.put("onlynum", orderInfo.getOrderUuid());
							orderRows.add(row);
						}
					}

					// The adapter is told about the change only after all rows are built. The
					// empty-result toast is checked after that notification.
					orderAdapter.notifyDataSetChanged();
					if(orderRows.size()<=0){
						TextHelper.showToast(this, R.string.no_order, OrderListActivity.this, 0);
					}
					
				}
			}
			break;
		}
	}

	@Override
	public void onProgressUpdate(GenericTask task, Bundle bundle) {
		super.onProgressUpdate(task, bundle);
		orderAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Date date) {
		// Request code 1 is the one set in showDatePicker, which also stores the dateView this
		// writes to.
		if(requestCode == 1){
			dateView.setText(DateConfig.toSimpleDateFormat(date, "yyyy-MM-dd"));
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Date date) {
		
	}

	public static TextView getStartTimeView(OrderListActivity activity) {
		return activity.startTimeView;
	}

	public static TextView getStopTimeView(OrderListActivity activity) {
		return activity.stopTimeView;
	}

	public static int getPageIndex(OrderListActivity activity) {
		return activity.pageIndex;
	}

	public static List getOrderRows(OrderListActivity activity) {
		return activity.orderRows;
	}

	public static int setPageIndex(OrderListActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
		return pageIndex;
	}

	// loads the given page; empty time fields are sent as null
	public static void queryOrders(OrderListActivity activity, int pageIndex) {
		String startTime = activity.startTimeView.getText().toString();
		String stopTime = activity.stopTimeView.getText().toString();
		// For example, an empty start field and a filled stop field give starttime=null and
		// stoptime set to the text. pageIndex is then added under the key "pageIndex".
		Map params = TextHelper.mapOfPairs("starttime", startTime.equals("") ? null : startTime,
				"stoptime", stopTime.equals("") ? null : stopTime);
		params.put("pageIndex", pageIndex);
		activity.runTask(SearchOrderTask.class, params);
	}

	// remembers which view receives the picked date, then opens the picker
	public static void showDatePicker(OrderListActivity activity, TextView dateView) {
		activity.dateView = dateView;
		// Request code 1 ties this dialog to onPositiveButtonClicked. The other arguments are
		// resource ids for the title and button texts.
		DatePickerDialogFragment.createBuilder(activity, activity.getSupportFragmentManager()).setTitle(2131624237)
				.setPositiveButtonText(2131624352).setNegativeButtonText(2131624207).setRequestCode(1).show();
	}

}
