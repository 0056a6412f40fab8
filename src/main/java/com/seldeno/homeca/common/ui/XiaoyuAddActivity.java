/*
 * Binds a device to the logged-in user: the title shows the part of deviceId before '_', the
 * serial (sn) comes from an entry picked in XiaoyuBillListActivity, and submit checks sn and code
 * before fishBind runs on a worker thread. initData runs after the extras are injected and before
 * afterViews, so user and agentWebService are ready before any click. On success the screen
 * returns RESULT_OK, which XiaoyuListActivity takes as a cue to fetch devices again; on failure
 * the inherited handleServiceResult gets the result code's ordinal and message.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_xiaoyu_add)
public class XiaoyuAddActivity extends BaseActivity {

    @Extra
    public String deviceId;
    @Extra
    public ArrayList<XiaoyuDevice> xiaoyuDeviceList;
    @ViewById
    public EditText codeInput;
    @ViewById
    public TextView titleView;
    @ViewById
    public TextView snView;
    @ViewById
    public Button submitButton;
    @ViewById
    public LinearLayout bindLayout;
    public User user;
    public IAgentWebService agentWebService;

    @Click
    public void onSubmitClick() {
        // The sn is checked first, so with both fields empty only the empty-sn toast appears;
        // bindDevice starts only when both fields hold text.
        if (TextUtils.isEmpty(snView.getText())) {
            showToast(R.string.empty_sn);
        } else if (TextUtils.isEmpty(codeInput.getText())) {
            showToast(R.string.empty_code);
        } else {
            showProgress(getString(R.string.dialog_doing));
            bindDevice();
        }
    }

    @Click
    public void openDeviceList() {
        // Request code 1 pairs with onScanResult, which copies the picked value into snView.
        XiaoyuBillListActivity_.intent(this).xiaoyuDeviceList(xiaoyuDeviceList).startForResult(1);
    }

    @Background
    public void bindDevice() {
        ServiceResult result = agentWebService.fishBind(user.getUsername(), deviceId, snView.getText().toString(),
                codeInput.getText().toString());
        // Any code other than OK goes to the inherited handler as its enum ordinal; in this class
        // the progress dialog is dismissed only on the success path.
        if (result.getResultCode() != TaskResult.OK) {
            handleServiceResult(result.getResultCode().ordinal(), result.getMsg());
        } else {
            onBindSuccess();
        }
    }

    @UiThread
    public void onBindSuccess() {
        dismissProgress();
        showToast(R.string.xiaoyu_sub_success);
        setResult(RESULT_OK);
        finish();
    }

    @OnActivityResult(1)
    public void onScanResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A cancelled pick leaves snView as it was, because the data is read only on
            // RESULT_OK.
            snView.setText(data.getStringExtra("data"));
        }
    }

    @AfterInject
    public void initData() {
        user = HomecaApplication_.instance.getUser_2();
        agentWebService = HomecaApplication_.instance.getAgentFactory().getAgentWebService();

    }

    @AfterViews
    public void afterViews() {
        // deviceId must contain '_': for 'ABC_01' the title is 'ABC', while with no '_' indexOf
        // returns -1 and substring throws.
        titleView.setText(deviceId.substring(0, deviceId.indexOf("_")));
    }

}
