/*
 * Lists the user's bills: after the views are bound, loadBills fetches them with fishBillList on a
 * worker thread and showBills puts them on screen on the UI thread. initData runs before
 * afterViews, so the adapter and service exist when the list is wired up. Item clicks go to
 * BillItemClickListener, which is given this activity.
 */
package com.seldeno.homeca.common.ui;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.CrmData;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.BillAdapter;
import unnamed.BillItemClickListener;

@EActivity(R.layout.activity_list)
public class XiaoyuBillListActivity extends BaseActivity {

    @ViewById
    public ListView listView;
    public IAgentWebService agentWebService;
    public User user;
    public List<CrmData> bills = new ArrayList<CrmData>();
    public BaseAdapter adapter;

    @AfterInject
    public void initData() {
        user = HomecaApplication_.instance.getUser_2();
        agentWebService = HomecaApplication_.instance.getAgentFactory().getAgentWebService();
        adapter = new BillAdapter(this);
    }

    @AfterViews
    public void afterViews() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BillItemClickListener(this));
        loadBills();
    }

    @Background
    public void loadBills() {
        ServiceResult result = agentWebService.fishBillList(user.getUsername());
        // A non-OK code is passed to the inherited handler as its ordinal with the server message,
        // and the list stays as it was.
        if (result.getResultCode() != TaskResult.OK) {
            handleServiceResult(result.getResultCode().ordinal(), result.getMsg());
        } else {
            showBills((List<CrmData>) result.getReturnData());
        }
    }

    @UiThread
    public void showBills(List<CrmData> crmDatas) {
        // bills is cleared and refilled in place rather than reassigned, then the adapter is told
        // to redraw; an empty result leaves an empty list.
        bills.clear();
        bills.addAll(crmDatas);
        adapter.notifyDataSetChanged();

    }

}
