/*
 * Runs an activation dialog that logs in with an SMS code. show() passes the phone number in the
 * arguments, and initViews puts it in a read-only field. requestCode asks the web service for a
 * code on a background thread while a 60-second countdown runs. loginWithCode sends the phone, the
 * code and the current user's IMEI off the UI thread, then hands the outcome to onLoginResult on
 * the UI thread. The host must be a BaseActivity, and on a successful login it must also be a
 * LoginActivity.
 */
package com.seldeno.homeca.common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.avast.android.dialogs.core.BaseDialogFragment;
import com.seldeno.homeca.common.bean.GetRegCode;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.valratix.quickform.helper.RegexHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.ActiveConfirmListener;
import unnamed.ActiveCountDownTimer;
import unnamed.DismissClickListener;

@EFragment
public class ActiveFragment extends BaseDialogFragment {

    @ViewById
    public EditText phoneEdit;
    @ViewById
    public EditText codeEdit;
    @ViewById
    public Button getCodeButton;

    /**
     * Non-null only after requestCode has started a countdown; onDismiss cancels it so it does not
     * keep ticking against a closed dialog.
     */
    public CountDownTimer countDownTimer = null;

    public static void show(FragmentActivity activity, String telphone) {
        // Instantiates the generated subclass, which wires the annotated views, click handlers and
        // thread hops; a plain ActiveFragment would leave them unset.
        ActiveFragment fragment = new ActiveFragment_();
        Bundle b = new Bundle();
        b.putString("TEL", telphone);
        fragment.setArguments(b);
        fragment.show(activity.getSupportFragmentManager(), "ActiveFragment");
    }

    @AfterViews
    public void initViews() {
        Bundle b = getArguments();
        String tel = b.getString("TEL");
        phoneEdit.setText(tel);
        // Both flags are cleared so the number cannot be edited, and the code is requested for the
        // number the caller passed.
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);
    }

    @Override
    public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
        builder.setTitle(R.string.dialog_title_active);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the dialog builder attaches the view itself.
        View view = inflater.inflate(R.layout.layout_active_fragment, null);
        builder.setView(view);

        builder.setPositiveButton(R.string.dialog_confirm, new ActiveConfirmListener(this));
        builder.setNegativeButton(R.string.dialog_cancel, new DismissClickListener(this));

        return builder;
    }

    @Click
    public void requestCode() {
        // Requires a 1 followed by ten digits at the end, optionally preceded by + and digits;
        // input that fails only shows a toast, with no request and no timer.
        if (!RegexHelper.matches(phoneEdit.getText().toString(), "(\\+\\d+)?1\\d{10}$")) {
            Toast.makeText(getContext(), R.string.empty_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneEdit.getText().toString();
        ((BaseActivity) getActivity()).showProgress(getString(R.string.requesting_code));
        // Returns at once because requestRegCode runs in the background, so the button is disabled
        // and the timer started while the request is still in flight.
        requestRegCode(phone);

        getCodeButton.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms, giving 60 ticks; the timer is given this
        // fragment.
        countDownTimer = new ActiveCountDownTimer(this, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDismiss(dialog);
    }

    @Background
    public void loginWithCode() {
        // Runs on a background thread; the IMEI of the application's current user is sent, and it
        // may be replaced below.
        User user = HomecaApplication.instance.getUser_2();
        ServiceResult result = HomecaApplication.instance.getAgentFactory().getAgentWebService()
                .regImeiLogin(getActivity(), phoneEdit.getText().toString(), codeEdit.getText().toString(), user.getImei());

        if (result.getResultCode() == TaskResult.OK) {
            String imei = (String) result.getReturnData();
            // On OK, the return data is the IMEI the server assigned; an empty value leaves the
            // user's IMEI and the preferences untouched.
            if (!TextUtils.isEmpty(imei)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                prefs.edit().putString("imeiFake", imei).commit();

                user.setImei(imei);
            }
        }
        onLoginResult(result.getResultCode() == TaskResult.OK);
    }

    @UiThread
    public void hideProgress(boolean success) {
        // The background call may finish after the fragment is gone; without this check
        // getActivity() would be null and the cast would fail.
        if (isDetached() || getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).dismissProgress();
    }

    @UiThread
    public void onLoginResult(boolean success) {
        if (isDetached() || getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).dismissProgress();

        if (success) {
            Toast.makeText(getActivity(), R.string.dialog_success_active, Toast.LENGTH_SHORT).show();
            ((LoginActivity) getActivity()).login(8);
            dismiss();
        } else {
            Toast.makeText(getActivity(), R.string.dialog_failed_active, Toast.LENGTH_SHORT).show();
        }
    }

    @Background
    public void requestRegCode(String phone) {
        GetRegCode getRegCode = new GetRegCode();
        getRegCode.setUsercelid(phone);
        getRegCode.setTimeout(1200);
        getRegCode.setActivecodetype("6");//登录验证码
        ServiceResult serviceResult = HomecaApplication.instance.getAgentFactory().getAgentWebService().getRegCode(getActivity(), getRegCode);
        // Whatever the result, only the progress dialog is dismissed.
        hideProgress(serviceResult.getResultCode() == TaskResult.OK);
    }
}
