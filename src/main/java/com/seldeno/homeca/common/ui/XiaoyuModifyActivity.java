/*
 * Shows a device's number and name and unbinds it after confirmation. The button opens a dialog
 * with request code 1; its positive button reaches onPositiveButtonClicked, which starts unbind on
 * a worker thread with the account's usercelid and the device serial. On success the screen
 * returns RESULT_OK, which XiaoyuManagerActivity forwards to its caller.
 */
package com.seldeno.homeca.common.ui;

import android.widget.Button;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.seldeno.homeca.common.bean.XiaoyuAcc;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_xiaoyu_modify)
public class XiaoyuModifyActivity extends BaseActivity implements IPositiveButtonDialogListener {

    @ViewById
    public Button unbindButton;
    @ViewById
    public TextView nameView;
    @ViewById
    public TextView numberView;
    @Extra
    public XiaoyuDevice xiaoyuDevice;
    @Extra
    public XiaoyuAcc xiaoyuAcc;

    public IAgentWebService agentWebService;

    @AfterViews
    public void afterViews() {
        numberView.setText(xiaoyuDevice.getNemoNumber());
        nameView.setText(xiaoyuDevice.getDisplayName());
    }

    @Click
    public void showUnbindDialog() {
        SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                .setRequestCode(1)
                .setTitle(R.string.unbind_title)
                .setMessage(R.string.sure_to_unbind_fish)
                .setPositiveButtonText(R.string.unbind_action)
                .setNegativeButtonText(R.string.cancel).show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Codes other than this screen's own 1 are handled here too: 1001 signals the inherited
        // updateTask, and each code is also passed to the inherited permissionHelper before code 1
        // starts the unbind.
        if (requestCode == 1001) {
            updateTask.signal();
        }
        permissionHelper.onPositiveButtonClicked(requestCode);
        if (requestCode == 1) {
            showProgress(getString(R.string.dialog_dealing));
            unbind();
        }
    }

    @Background
    public void unbind() {
        ServiceResult result = agentWebService.fishUnBind(xiaoyuAcc.getUsercelid(), xiaoyuDevice.getDeviceSN());
        if (result.getResultCode() != TaskResult.OK) {
            // Failures reach the inherited handler with an empty message rather than the server's.
            handleServiceResult(result.getResultCode().ordinal(), "");
        } else {
            onUnbindSuccess();
        }
    }

    @UiThread
    public void onUnbindSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @AfterInject
    public void initData() {
        // Set after injection and before the views and clicks, so unbind finds the service ready.
        agentWebService = HomecaApplication_.instance.getAgentFactory().getAgentWebService();

    }

}
