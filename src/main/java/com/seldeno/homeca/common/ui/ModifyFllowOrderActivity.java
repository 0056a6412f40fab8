/*
 * Edits or cancels one follow-up order passed in the launching intent. onCreate fills the user,
 * count and date fields from the order, sets the level spinner and builds name lists from the
 * application's group and province plan lists. submitOrder validates the form, resolves the chosen
 * plan's id and runs ModifyOrderTask; a positive dialog answer with request code 2 runs
 * DelOrderTask. onPreExecute and onPostExecute report progress and map each task's result code to
 * a message. A successful modify or cancel broadcasts an update and closes the screen.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.avast.android.dialogs.iface.IDateDialogListener;
import com.seldeno.homeca.common.bean.ServicePlansGroup;
import com.seldeno.homeca.common.bean.ServicePlansProvince;
import com.seldeno.homeca.common.bean.TraceOrderInfo;
import com.seldeno.homeca.common.newtask.DelOrderTask;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.ModifyOrderTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PlanSelectListener;
import unnamed.ModifyOrderClickListener;
import unnamed.DateConfig;
import unnamed.TextHelper;

public class ModifyFllowOrderActivity extends BaseActivity implements IDateDialogListener {

	/**
	 * Read from the "TraceOrderInfo" extra in onCreate; its id is sent in both the modify and the
	 * delete requests.
	 */
	public TraceOrderInfo orderInfo;
	public TextView dateText;
	public TextView firstActionLabel;
	public TextView secondActionLabel;
	public TextView hiddenText;
	public Spinner levelSpinner;
	public Spinner planSpinner;
	public String selectedPlanId;
	public EditText userIdEdit;
	public EditText countEdit;
	public String serviceLevel;//增值服务等级
	
	/**
	 * Filled once in onCreate with the plan names, in the same order as the application's lists;
	 * they stay empty when a list has no plans.
	 */
	public List<String> groupNames=new ArrayList<String>();
	public List<String> provinceNames=new ArrayList<String>();
	
	/**
	 * One listener instance serves the date text, the hidden text and both action labels.
	 */
	public View.OnClickListener fieldClickListener = new ModifyOrderClickListener(this);
	
	public AdapterView.OnItemSelectedListener planSelectListener = new PlanSelectListener(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_fllow_order);
		
		Bundle bundle=getIntent().getExtras();
		// The launching intent must carry a TraceOrderInfo under this key; the fields below read
		// from it directly.
		orderInfo=(TraceOrderInfo) bundle.getSerializable("TraceOrderInfo");
		getSupportActionBar().setTitle(getResources().getString(R.string.modify_service_label));
		
		userIdEdit=(EditText) findViewById(R.id.userId_edit);
		userIdEdit.setText(orderInfo.getUserCelId());
		
		countEdit=(EditText) findViewById(R.id.count_edit);
		countEdit.setText(orderInfo.getCount());

		levelSpinner=(Spinner) findViewById(R.id.level_spinner);
		planSpinner=(Spinner) findViewById(R.id.plan_spinner);
		
		dateText=(TextView) findViewById(R.id.date_text);
		firstActionLabel=(TextView) findViewById(R.id.action_label_first);
		secondActionLabel=(TextView) findViewById(R.id.action_label_second);
		firstActionLabel.setVisibility(View.VISIBLE);
		secondActionLabel.setVisibility(View.VISIBLE);
		
		// Today's date is set below only when the order has no date.
		dateText.setText(orderInfo.getOrderDate());
		hiddenText=(TextView) findViewById(R.id.hidden_text);
		hiddenText.setVisibility(View.INVISIBLE);
		
		dateText.setOnClickListener(fieldClickListener);
		hiddenText.setOnClickListener(fieldClickListener);
		
		firstActionLabel.setOnClickListener(fieldClickListener);
		secondActionLabel.setOnClickListener(fieldClickListener);
		
		String[] plans=getResources().getStringArray(R.array.service_level_arry);
		ArrayAdapter<String> planAdapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,plans);
		
		levelSpinner.setAdapter(planAdapter);
		
		levelSpinner.setOnItemSelectedListener(planSelectListener);
		
		// An agentId of "5000" selects index 1 of service_level_arry, and any other agentId
		// selects index 0. The selection also fires planSelectListener.
		if(orderInfo.getAgentId().equals("5000"))
			levelSpinner.setSelection(1);
		else
			levelSpinner.setSelection(0);
		
		List<ServicePlansGroup> groupList=HomecaApplication.instance.getServicePlansPGroupList();
		List<ServicePlansProvince> proList=HomecaApplication.instance.getServicePlansProviceList();
		
		// An empty group list shows a toast instead of filling groupNames; the province list below
		// is handled the same way.
		if(groupList.size()!=0){
			for(int i=0;i<groupList.size();i++){
				groupNames.add(groupList.get(i).getName());
			}
		}else{
			TextHelper.showToast(this, R.string.no_group_service_plans_text, this, 1);
		}
		
		if(proList.size()!=0){
			for(int i=0;i<proList.size();i++){
				provinceNames.add(proList.get(i).getName());
			}
		}else{
			TextHelper.showToast(this, R.string.no_province_service_plans_text, this, 1);
		}
		
		Calendar calendar = Calendar.getInstance();
	    // Uses the same yyyy-MM-dd format as the picker.
	    if(orderInfo.getOrderDate()==null||orderInfo.getOrderDate().length()==0)
	    	dateText.setText(DateConfig.toSimpleDateFormat(calendar.getTime(), "yyyy-MM-dd"));
		
	}
	
	/**
	 * The static accessors return the spinners and order of the given activity, and
	 * callSubmitOrder runs its submitOrder.
	 */
	public static Spinner getLevelSpinner(ModifyFllowOrderActivity activity){
		return activity.levelSpinner;
	}
	
	public static Spinner getPlanSpinner(ModifyFllowOrderActivity activity){
		return activity.planSpinner;
	}
	
	public static TraceOrderInfo getOrderInfo(ModifyFllowOrderActivity activity){
		return activity.orderInfo;
	}
	
	public static void callSubmitOrder(ModifyFllowOrderActivity activity){
		activity.submitOrder();
	}
	
	/**
	 * Stops at the first failed check, showing one toast: no plans for the chosen level, an empty
	 * user id, or an empty count. Only when all checks pass does it build the request and start
	 * ModifyOrderTask.
	 */
	public final void submitOrder() {
		List<ServicePlansGroup> groupList=HomecaApplication.instance.getServicePlansPGroupList();
		List<ServicePlansProvince> proList=HomecaApplication.instance.getServicePlansProviceList();
		
		// The plan list of the selected level is checked for emptiness.
		if(levelSpinner.getSelectedItem().toString().equals(getString(R.string.group_level_text))?groupList.size()!=0:proList.size()!=0){
			// The plan name chosen in planSpinner is matched against the level's list. The last
			// matching entry supplies the id; if nothing matches, selectedPlanId keeps its
			// previous value.
			if(levelSpinner.getSelectedItem().toString().equals(getString(R.string.group_level_text))){
				for(int i=0;i<groupList.size();i++){
					if(groupList.get(i).getName().equals(planSpinner.getSelectedItem().toString()))
						selectedPlanId=groupList.get(i).getId();
				}
			}else{
				for(int i=0;i<proList.size();i++){
					if(proList.get(i).getName().equals(planSpinner.getSelectedItem().toString()))
						selectedPlanId=proList.get(i).getId();
				}
			}
		}else{
			TextHelper.showToast(this, levelSpinner.getSelectedItem().toString().equals(getString(R.string.group_level_text))?R.string.no_group_service_plans_text:R.string.no_province_service_plans_text, this, 1);
			return;
		}
		
		// The user id is checked before the count, so when both are empty only the user-id toast
		// appears.
		if (TextHelper.isEmptyText(userIdEdit)) {
			TextHelper.showToast(this, R.string.empty_user_text, this, 1);
			return;
		}
		
		if (TextHelper.isEmptyText(countEdit)) {
			TextHelper.showToast(this, R.string.empty_count_text, this, 1);
			return;
		}
		
		// Group level maps to "2" and province level to "1". Any other text leaves serviceLevel at
		// its previous value.
		if(levelSpinner.getSelectedItem().toString().equals(getString(R.string.group_level_text)))
			serviceLevel="2";
		else if(levelSpinner.getSelectedItem().toString().equals(getString(R.string.province_level_text)))
			serviceLevel="1";
			
			// The request carries the form values as shown at submit time, plus the order id from
			// the passed order.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", userIdEdit.getText().toString());
			params.put("servicePlan", selectedPlanId);
			params.put("servicelevel", serviceLevel);
			params.put("count", countEdit.getText().toString());
			params.put("datetime", dateText.getText().toString());
			params.put("id",orderInfo.getId());
			
			runTask(ModifyOrderTask.class, params);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Date date) {
		// Only request code 1 updates the date, formatted as yyyy-MM-dd; for example, a picked
		// date of 5 March 2021 shows as 2021-03-05.
		if (requestCode == 1) {
	        dateText.setText(DateConfig.toSimpleDateFormat(date, "yyyy-MM-dd"));
	    }
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Date date) {

	}
	
	@Override
	public void onPostExecute(GenericTask task, Bundle taskResult) {
		// super handles shared task cleanup first; only a TaskResult of OK is acted on afterwards.
		super.onPostExecute(task, taskResult);
		
		TaskResult ret=(TaskResult) taskResult.getSerializable("RESULT");
		switch(ret){
		case OK:if(task instanceof DelOrderTask){
					String result=taskResult.getString("INFO");
					// "0" is success. The known codes "-1", "12", "10", "20" and "4" each show
					// their own message; any other value shows the cancel-failed text.
					if("0".equals(result)){
						Toast.makeText(this, getResources().getString(R.string.cancel_order_succeed), Toast.LENGTH_LONG).show();
						// The update broadcast goes out before finish, so other screens can
						// refresh after this one closes.
						sendBroadcast(new Intent("com.seldeno.update"));
						finish();
					}else if("-1".equals(result)){
						TextHelper.showToast(this, R.string.illegal_pars, this, 1);
					}else if("12".equals(result)){
						TextHelper.showToast(this, R.string.canceled_order, this, 1);
					}else if("10".equals(result)){
						TextHelper.showToast(this, R.string.cancelling_order, this, 1);
					}else if("20".equals(result)){
						TextHelper.showToast(this, R.string.com_fail, this, 1);
					}else if("4".equals(result)){
						TextHelper.showToast(this, R.string.input_null, this, 1);
					}else{
						TextHelper.showToast(this, R.string.cancel_order_failed, this, 1);
					}
				}
				if(task instanceof ModifyOrderTask){
					String result=taskResult.getString("INFO");
					// Uses the same code table as the cancel branch, with the modify-specific
					// success and failure messages.
					if("0".equals(result)){
						Toast.makeText(this, getResources().getString(R.string.modify_order_succeed), Toast.LENGTH_LONG).show();
						sendBroadcast(new Intent("com.seldeno.update"));
						finish();
					}else if("-1".equals(result)){
						TextHelper.showToast(this, R.string.illegal_pars, this, 1);
					}else if("12".equals(result)){
						TextHelper.showToast(this, R.string.canceled_order, this, 1);
					}else if("10".equals(result)){
						TextHelper.showToast(this, R.string.cancelling_order, this, 1);
					}else if("20".equals(result)){
						TextHelper.showToast(this, R.string.com_fail, this, 1);
					}else if("4".equals(result)){
						TextHelper.showToast(this, R.string.input_null, this, 1);
					}else{
						TextHelper.showToast(this, R.string.modify_order_failed, this, 1);
					}
				}
		}
	}

	@Override
	public void onPreExecute(GenericTask task) {
		// Each task class gets its own progress text; other tasks show none.
		if(task instanceof DelOrderTask){
			this.showProgress(this.getString(R.string.cancel_order_sending));
		}else if(task instanceof ModifyOrderTask){
			this.showProgress(this.getString(R.string.modify_order_sending));
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Request code 1001 wakes a waiting update task; every code is also passed on to the
		// permission helper.
		if (requestCode == 1001) {
            this.updateTask.signal();
        }
		this.permissionHelper.onPositiveButtonClicked(requestCode);
		
		// Request code 2 confirms a cancel, and the order is deleted by its id.
		if(requestCode==2){
			Map<String, Object> params = new HashMap<String, Object>();
			params .put("id", orderInfo.getId());
				
			runTask(DelOrderTask.class, params);
		}
	}

}
