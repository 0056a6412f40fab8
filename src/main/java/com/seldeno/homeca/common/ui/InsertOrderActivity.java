/*
 * Collects a spare-part order and submits it as an InsertOrderTask. onCreate binds the views and
 * fills the type spinner from a string array. It also copies the names of the application's plan
 * groups and provinces into two lists and writes today's date into the date field. The dialog
 * callbacks drive the rest: request code 1 with a date replaces that date, and request code 2 on a
 * positive button validates the form, looks up the plan id by the selected name and starts the
 * task. onPostExecute turns the task's info code into a toast.
 */
package com.seldeno.homeca.common.ui;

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
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.InsertOrderTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SpinnerSelectionListener;
import unnamed.DateClickListener;
import unnamed.DateConfig;
import unnamed.TextHelper;

public class InsertOrderActivity extends BaseActivity implements IDateDialogListener {
    public EditText userIdInput;
    public EditText countInput;
    public Spinner typeSpinner;
    public Spinner planSpinner;
    public TextView dateView;
    public TextView dateButton;
    /**
     * Filled once in onCreate with one name per plan group, in the application list's order, so
     * index i names group i. A null or empty list leaves it empty and shows a toast instead.
     */
    public List<String> planGroupNames = new ArrayList<String>();
    /**
     * Filled the same way from the province list, with its own toast when that list is null or
     * empty.
     */
    public List<String> provinceNames = new ArrayList<>();
    /**
     * Set in the code 2 handler from the entry whose name equals the selected plan. If names
     * repeat, the last match wins.
     */
    public String servicePlanId;
    /**
     * Holds "2" for the group type and "1" for the province type. A type matching neither leaves
     * the previous value.
     */
    public String serviceLevel;


    /**
     * Both listeners are built with this activity during construction. onCreate attaches
     * spinnerListener to the type spinner and clickListener to both the date text and the date
     * button.
     */
    public AdapterView.OnItemSelectedListener spinnerListener = new SpinnerSelectionListener(this);
    public View.OnClickListener clickListener = new DateClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_order);
        this.getSupportActionBar().setTitle(R.string.spare_part_order);
        userIdInput = (EditText) findViewById(R.id.orderNO);
        countInput = (EditText) findViewById(R.id.count);
        typeSpinner = (Spinner) findViewById(R.id.typeSpinner);
        planSpinner = (Spinner) findViewById(R.id.planSpinner);
        dateView = (TextView) findViewById(R.id.date);
        dateButton = (TextView) findViewById(R.id.dateButton);
        dateView.setOnClickListener(clickListener);
        dateButton.setOnClickListener(clickListener);
        String[] types = getResources().getStringArray(R.array.type_select_list);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(spinnerListener);

        List<ServicePlansGroup> spgs = HomecaApplication.instance.getServicePlansPGroupList();
        List<ServicePlansProvince> sppvs = HomecaApplication.instance.getServicePlansProviceList();
        if (spgs != null && spgs.size() != 0) {
            for (int i = 0; i < spgs.size(); i++) {
                planGroupNames.add(spgs.get(i).getName());
            }
        } else {

            TextHelper.showToastRes(this, R.string.service_plangroup_null, this,
                    Toast.LENGTH_LONG);
        }
        if (sppvs != null && sppvs.size() != 0) {
            for (int i = 0; i < sppvs.size(); i++) {
                provinceNames.add(sppvs.get(i).getName());
            }
        } else {

            TextHelper.showToastRes(this, R.string.service_province_null, this,
                    Toast.LENGTH_LONG);
        }


        // Calendar.MONTH counts from 0, hence the +1. The parts are not zero-padded, so months and
        // days below 10 show one digit here, while a picked date is written as yyyy-MM-dd with
        // padding.
        Calendar c = Calendar.getInstance();
        dateView.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
                + c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Date date) {
        // Only request code 1 updates the date. Other date dialogs are ignored.
        if (requestCode == 1) {
            dateView.setText(DateConfig.toSimpleDateFormat(date, "yyyy-MM-dd"));
        }
    }

    @Override
    public void onPreExecute(GenericTask task) {
        // The progress message is shown only for the order task.
        if (task instanceof InsertOrderTask) {
            showProgress(getString(R.string.order_progress));
        }
    }

    @Override
    public void onPostExecute(GenericTask task, Bundle data) {
        super.onPostExecute(task, data);

        // ordinal 0 of TaskResult is success
        if (((TaskResult) data.getSerializable("RESULT")).ordinal() == 0 && task instanceof InsertOrderTask) {
            // Each known info code maps to one message. "30" shows the text from the application's
            // getBi() result instead of a string resource. Any other value, null included, shows
            // the generic failure toast.
            String info = data.getString("INFO");
            if ("0".equals(info)) {
                TextHelper.showToastRes(this, R.string.I_Param_error, this,
                        Toast.LENGTH_LONG);
            } else if ("-1".equals(info)) {
                TextHelper.showToastRes(this, R.string.Tow_Notorder, this,
                        Toast.LENGTH_LONG);
            } else if ("12".equals(info)) {
                TextHelper.showToastRes(this, R.string.no_operator, this,
                        Toast.LENGTH_LONG);
            } else if ("10".equals(info)) {
                TextHelper.showToastRes(this, R.string.exception_no_contract, this,
                        Toast.LENGTH_LONG);
            } else if ("20".equals(info)) {
                TextHelper.showToastRes(this, R.string.order_no_account, this,
                        Toast.LENGTH_LONG);
            } else if ("4".equals(info)) {
                TextHelper.showToastRes(this, R.string.exception_input_account, this,
                        Toast.LENGTH_LONG);
            } else if ("30".equals(info)) {
                Toast.makeText(this, HomecaApplication.instance.getBi().getMessage(), Toast.LENGTH_LONG).show();
            } else {
                TextHelper.showToastRes(this, R.string.order_failure, this,
                        Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Cancelling a date dialog keeps the current date text.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode, Date date) {

    }

    /**
     * These static accessors let a class that holds an instance reach its spinners.
     */
    public static Spinner getTypeSpinner(InsertOrderActivity sptypeActivity) {
        return sptypeActivity.typeSpinner;
    }

    public static Spinner getPlanSpinner(InsertOrderActivity spplanActivity) {
        return spplanActivity.planSpinner;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        if (requestCode == 1001) {
            updateTask.signal();
        }
        // Every code, 2 included, reaches permissionHelper before code 2 handles the order form.
        // Code 1001 also signals updateTask first.
        permissionHelper.onPositiveButtonClicked(requestCode);
        if (requestCode == 2) {
            List<ServicePlansGroup> spgs = HomecaApplication.instance.getServicePlansPGroupList();
            List<ServicePlansProvince> sppvs = HomecaApplication.instance.getServicePlansProviceList();
            // The plan list of the selected type is checked for emptiness.
            boolean groupType = typeSpinner.getSelectedItem().toString()
                    .equals(getString(R.string.serviceGroup_type));
            // groupType picks which list must be non-null and non-empty. If that list is empty,
            // the toast at the bottom names it.
            if (groupType ? spgs != null && spgs.size() != 0 : sppvs != null && sppvs.size() != 0) {
                if (typeSpinner.getSelectedItem().toString()
                        .equals(getString(R.string.serviceGroup_type))) {
                    // spgs is non-null here, because the check above required it for the group
                    // type.
                    for (int i = 0; i < spgs.size(); i++) {
                        if (spgs.get(i).getName()
                                .equals(planSpinner.getSelectedItem().toString())) {
                            servicePlanId = spgs.get(i).getId();
                        }
                    }
                } else {
                    for (int i = 0; sppvs != null && i < sppvs.size(); i++) {
                        if (sppvs.get(i).getName()
                                .equals(planSpinner.getSelectedItem().toString())) {
                            servicePlanId = sppvs.get(i).getId();
                        }
                    }
                }

                // The checks run in order, order number first and then count, so only the first
                // empty field is reported.
                if (TextHelper.isEmptyText(userIdInput)) {
                    TextHelper.showToastRes(this, R.string.EmptyStatus, this,
                            Toast.LENGTH_LONG);
                } else if (TextHelper.isEmptyText(countInput)) {
                    TextHelper.showToastRes(this, R.string.toast_count, this,
                            Toast.LENGTH_LONG);
                } else {

                    if(typeSpinner.getSelectedItem().toString().equals(getString(R.string.serviceGroup_type)))
                    {
                        serviceLevel="2";
                    }else if(typeSpinner.getSelectedItem().toString().equals(getString(R.string.serviceProvince_type)))
                    {
                        serviceLevel="1";
                    }
                    // Only the exact text "0" is rejected; "00" or " 0" passes.
                    if(countInput.getText().toString().equals("0"))
                    {
                        TextHelper.showToastRes(this, R.string.toast_count, this,
                                Toast.LENGTH_LONG);
                    }else{
                        // Example: with the group type selected, a plan whose name matches a group
                        // entry with id G, and count 3, the map gets servicePlan G, servicelevel
                        // "2", count "3" and the current date text.
                        Map<String, Object> vals = new HashMap<>();
                        vals.put("userId", userIdInput.getText().toString());
                        vals.put("servicePlan", servicePlanId);
                        vals.put("servicelevel", serviceLevel);
                        vals.put("count", countInput.getText().toString());
                        vals.put("datetime",dateView.getText().toString());
                        runTask(InsertOrderTask.class, vals);
                    }




                }
            } else {
                // Names the list that was empty for the selected type.
                TextHelper.showToastRes(this, groupType ? R.string.service_plangroup_null
                        : R.string.service_province_null, this, Toast.LENGTH_LONG);
            }
        }
    }

}
