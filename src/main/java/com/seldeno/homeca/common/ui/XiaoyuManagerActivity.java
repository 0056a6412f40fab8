/*
 * Shows one device's name and opens XiaoyuModifyActivity for it with request code 3. When that
 * screen returns RESULT_OK, this one passes RESULT_OK to its own caller and closes, so the change
 * travels back to the list. A broadcast on the shared action closes the progress dialog and
 * reports failure when the result extra is false or missing.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.seldeno.homeca.common.bean.XiaoyuAcc;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.util.view.CustomSwitch;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_xiaoyu_manager)
public class XiaoyuManagerActivity extends BaseActivity {

    @ViewById
    public TextView nameView;
    @ViewById
    public Button actionButton;
    @ViewById
    public CustomSwitch switchView;

    @Extra
    public XiaoyuDevice device;
    @Extra
    public XiaoyuAcc account;

    @Click
    public void openModify() {
        XiaoyuModifyActivity_.intent(this).xiaoyuDevice(device).xiaoyuAcc(account).startForResult(3);
    }

    @CheckedChange
    public void onSwitchChanged() {
        // Turning the switch on resets it to off at once and shows the progress dialog; the reset
        // calls this method again, but the switch is then unchecked, so nothing more happens.
        if (switchView.isChecked()) {
            switchView.setChecked(false);
            showProgress(getString(R.string.cancel_dial));
        }

    }

    @Receiver(actions = "com.seldeno.homca.xiaoyu")
    public void receiveXiaoyu(Intent intent) {
        dismissProgress();
        boolean result = intent.getBooleanExtra("result", false);
        if (!result) {
            showToast(R.string.operation_fail);
        }
    }

    @OnActivityResult(3)
    public void onModifyResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @AfterViews
    public void afterViews() {
        nameView.setText(device.getDisplayName());
    }



    @AfterInject
    public void initData() {
        HomecaApplication_.instance.getUser_2();
    }

}
