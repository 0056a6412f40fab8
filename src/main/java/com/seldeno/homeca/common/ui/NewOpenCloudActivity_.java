/*
 * Extends NewOpenCloudActivity with view binding, threading and launch support for its form.
 * onCreate registers the activity with its own notifier, reads the camera extra and builds the
 * form, and only then sets the layout; setting it fires onViewChanged, which binds the list view
 * and calls afterViews. requestOpenSms and submitCloud hand tasks to the background executor, and
 * onCloudOpened and onSmsResult post runnables carrying their results to the UI thread. The static
 * handle methods apply a ServiceResult to the form: they dismiss the progress indicator, read or
 * fill the entry keyed "tel", and restart the countdown on the "sms" button. The nested intent
 * builder starts the activity and carries the camera info extra.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.CloudSms;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.R;
import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QEntryElement;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.SmsCountDownTimer;
import unnamed.SmsResultRunnable;
import unnamed.UserInfoResultRunnable;
import unnamed.SubmitCloudTask;
import unnamed.NewOpenCloudTask;

public final class NewOpenCloudActivity_
    extends NewOpenCloudActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate makes it the current one so init_ registers this activity
     * with it, and each setContentView overload fires it.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class for BeanHolder: one entry per class, and a later putBean replaces the
     * earlier bean.
     */
    public final Map<Class<?>, Object> initializedBeans_ = new HashMap<Class<?> , Object>();

    public NewOpenCloudActivity_() {
        super();
    }

    /**
     * Runs the base-class submitCloud directly, bypassing the override below that would queue
     * another background task.
     */
    public static void callSuperSubmitCloud(NewOpenCloudActivity_ activity_) {
        activity_.super$submitCloud();
    }

    /**
     * Runs the base-class requestOpenSms directly, bypassing the override below that would queue
     * another background task.
     */
    public static void callSuperRequestOpenSms(NewOpenCloudActivity_ activity_) {
        activity_.super$requestOpenSms();
    }

    public static void handleSmsResult(NewOpenCloudActivity_ target, ServiceResult result) {
        // A finishing activity gets no UI changes, so the result is dropped and the progress
        // indicator is not dismissed either.
        if (!target.isFinishing()) {
            target.dismissProgress();
            if (result.getResultCode() == TaskResult.OK) {
                // The entry's value is cast to String and formatted into the dialog message, so
                // the entry must hold a String or null.
                QElement element = (QEntryElement) target.rootElement.elementWithKey("tel");
                SimpleDialogFragment.createBuilder(target, target.getSupportFragmentManager())
                        .setMessage(target.getString(2131624650, (String) element.getValue()))
                        .setPositiveButtonText(2131624352).setTitle(2131625085).show();
                // The earlier timer is cancelled first so a restarted countdown does not run
                // alongside the old one on the same button.
                CountDownTimer countDownTimer = target.smsTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    target.smsTimer = null;
                }
                QButtonElement smsButton = (QButtonElement) target.rootElement.elementWithKey("sms");
                smsButton.setEnabled(false);
                // re-enables the sms button after 60 seconds
                target.smsTimer = new SmsCountDownTimer(target, 60000L, 1000L, smsButton);
                // Ticks every 1000 ms, so the 60000 ms countdown delivers about 60 ticks.
                target.smsTimer.start();
            } else {
                // On failure the service message is shown in a short toast (duration 0 is
                // LENGTH_SHORT), and the button and timer stay as they were.
                Toast.makeText(target, result.getMsg(), 0).show();
            }
        }
    }

    /**
     * Pre-fills the "tel" entry from a successful result's user id; a null or empty id, or a
     * non-OK result, leaves the entry unchanged once progress is dismissed.
     */
    public static void handleUserInfoResult(NewOpenCloudActivity_ target, ServiceResult result) {
        if (!target.isFinishing()) {
            target.dismissProgress();
            if (result.getResultCode() == TaskResult.OK) {
                // The return data of an OK result is assumed to be CloudSms; any other type throws
                // ClassCastException here.
                CloudSms returnData = (CloudSms) result.getReturnData();
                QElement element = (QEntryElement) target.rootElement.elementWithKey("tel");
                if (!TextUtils.isEmpty(returnData.getUserId())) {
                    element.setValue(returnData.getUserId());
                    element.refreshView();
                }
            }
        }
    }

    /**
     * The three builders differ only in how startForResult launches the activity.
     */
    public static NewOpenCloudActivity_.OpenCloudIntentBuilder intent(Context context) {
        return new NewOpenCloudActivity_.OpenCloudIntentBuilder(context);
    }

    public static NewOpenCloudActivity_.OpenCloudIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new NewOpenCloudActivity_.OpenCloudIntentBuilder(supportFragment);
    }

    public static NewOpenCloudActivity_.OpenCloudIntentBuilder intent(Fragment fragment) {
        return new NewOpenCloudActivity_.OpenCloudIntentBuilder(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Null for a class that was never put.
        return (T) initializedBeans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        initializedBeans_.put(clazz, bean);
    }

    /**
     * Runs while this activity's notifier is current, so the registration lands on it;
     * readCameraInfo runs before initForm, so cameraInfo is already set when the form is built.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readCameraInfo();
        initForm();
    }

    @Override
    public void requestOpenSms() {
        // Returns at once; the work runs in a NewOpenCloudTask on the background executor.
        BackgroundExecutor.execute(new NewOpenCloudTask(this, "", 0, ""));
    }

    @Override
    public void submitCloud() {
        // Returns at once; the work runs in a SubmitCloudTask on the background executor.
        BackgroundExecutor.execute(new SubmitCloudTask(this, "", 0, ""));
    }

    @Override
    public void onCloudOpened(final ServiceResult result) {
        // Posts a SmsResultRunnable holding the result to the UI thread with no delay, so a
        // background caller can report back.
        UiThreadExecutor.runTask("", new SmsResultRunnable(this, result), 0);
    }

    @Override
    public void onSmsResult(final ServiceResult result) {
        // Posts a UserInfoResultRunnable holding the result to the UI thread with no delay.
        UiThreadExecutor.runTask("", new UserInfoResultRunnable(this, result), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap init_ so that its registerOnViewChangedListener attaches to this
        // activity's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; the override below fires onViewChanged, so views are bound
        // only once this layout is set.
        setContentView(R.layout.activity_open_cloud);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is routed; any other code gets just the base handling.
        switch (requestCode) {
            case  1:
                onCloudOpenResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the current layout has no form_listview.
        listView = ((ListView) hasViews.internalFindViewById(R.id.form_listview));
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Leaves cameraInfo unchanged when there are no extras or no "cameraInfo" key, so an intent
     * without the extra keeps the earlier value.
     */
    public final void readCameraInfo() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("cameraInfo")) {
                cameraInfo = ((CameraInfo) extras_.getSerializable("cameraInfo"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are read again so cameraInfo follows the replacement intent.
        super.setIntent(newIntent);
        readCameraInfo();
    }

    public static class OpenCloudIntentBuilder
        extends ActivityIntentBuilder<NewOpenCloudActivity_.OpenCloudIntentBuilder>
    {

        /**
         * The matching constructor sets at most one of the two fragment fields; with both null,
         * the context starts the activity.
         */
        public android.support.v4.app.Fragment supportFragment;
        public Fragment fragment;

        public OpenCloudIntentBuilder(Context context) {
            super(context, NewOpenCloudActivity_.class);
        }

        public OpenCloudIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that the
            // result goes to the fragment rather than its activity.
            super(fragment.getActivity(), NewOpenCloudActivity_.class);
            supportFragment = fragment;
        }

        public OpenCloudIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), NewOpenCloudActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context; a
            // plain Context cannot receive a result, so it falls back to startActivity and
            // requestCode goes unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public NewOpenCloudActivity_.OpenCloudIntentBuilder cameraInfo(CameraInfo cameraInfo) {
            // Stored under the "cameraInfo" key that readCameraInfo reads back; the cast requires
            // a Serializable CameraInfo.
            return super.extra("cameraInfo", ((java.io.Serializable) cameraInfo));
        }

    }

    /**
     * Private bridges that give the static callSuper methods access to the base implementations.
     */
    private void super$submitCloud() {
        super.submitCloud();
    }

    private void super$requestOpenSms() {
        super.requestOpenSms();
    }

}
