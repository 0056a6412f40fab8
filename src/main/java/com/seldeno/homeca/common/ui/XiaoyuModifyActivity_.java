/*
 * Subclass of XiaoyuModifyActivity that reads device and account from intent extras, binds views
 * once the layout is set, and moves the unbind flow between threads. unbind queues work on
 * BackgroundExecutor. doUnbind calls the web service and reports either success or an error code.
 * Both outcomes are posted to the UI thread through UiThreadExecutor. Static helpers expose the
 * parent's error handling and an OK-result finish to code outside the instance.
 * ModifyIntentBuilder writes the extras under the same keys that injectExtras_ reads.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.seldeno.homeca.common.bean.XiaoyuAcc;
import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.R;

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

import unnamed.ModifyErrorTask;
import unnamed.ModifySuccessTask;
import unnamed.XiaoyuModifyClickListener;
import unnamed.XiaoyuModifyTask;

public final class XiaoyuModifyActivity_
    extends XiaoyuModifyActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<? >, Object> beans = new HashMap<Class<? >, Object>();

    /**
     * Goes through superShowError so the parent's handleServiceResult runs directly; calling
     * handleServiceResult instead would hit this class's override and post yet another task.
     */
    public static void callSuperShowError(XiaoyuModifyActivity_ activity, int code, String message) {
        activity.superShowError(code, message);
    }

    public static void doUnbind(XiaoyuModifyActivity_ activity) {
        // Unbinds using the account's usercelid and the device serial, then takes exactly one of
        // two routes; both routes post their work to the UI thread.
        ServiceResult result = activity.agentWebService.fishUnBind(activity.xiaoyuAcc.getUsercelid(), activity.xiaoyuDevice.getDeviceSN());
        if (result.getResultCode() != TaskResult.OK) {
            // A failure passes the result code's enum ordinal with an empty message; for example,
            // the constant at index 2 arrives as code 2.
            activity.handleServiceResult(result.getResultCode().ordinal(), "");
        } else {
            activity.onUnbindSuccess();
        }
    }

    public static void finishWithOk(XiaoyuModifyActivity_ activity) {
        // -1 is Activity.RESULT_OK, which the launching screen receives in onActivityResult before
        // this activity closes.
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current during setup so listeners registered in
        // super.onCreate attach here; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before initData so it works with the passed device and account.
        injectExtras_();
        initData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last runs onViewChanged and afterViews after initData and
        // super.onCreate.
        setContentView(R.layout.activity_xiaoyu_modify);
    }

    /**
     * Copies an extra only when its key is present; a null bundle or a missing key keeps the
     * field's existing value.
     */
    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("xiaoyuDevice")) {
                this.xiaoyuDevice = extras_.getParcelable("xiaoyuDevice");
            }
            if (extras_.containsKey("xiaoyuAcc")) {
                this.xiaoyuAcc = extras_.getParcelable("xiaoyuAcc");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Each layout change re-runs onViewChanged, which re-finds the views and re-attaches the
        // click listener.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps device and account in step with the new intent; fields whose keys are absent keep
        // their old values.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null when the layout lacks an id; the click listener is attached only if
        // the unbind button exists.
        nameView = hasViews.internalFindViewById(R.id.name_text_view);
        numberView = hasViews.internalFindViewById(R.id.number_text_view);
        GridView avatarList = hasViews.internalFindViewById(R.id.avatar_grid_view);
        EditText accText = hasViews.internalFindViewById(R.id.account_edit_text);
        EditText pwdText = hasViews.internalFindViewById(R.id.pwd_edit_text);
        unbindButton = hasViews.internalFindViewById(R.id.unbind_button);
        if (unbindButton != null) {
            unbindButton.setOnClickListener(new XiaoyuModifyClickListener(this));
        }
        afterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onUnbindSuccess() {
        // Posts success handling to the main thread with no delay, so it may be called from any
        // thread.
        UiThreadExecutor.runTask("", new ModifySuccessTask(this), 0L);
    }

    @Override
    public void unbind() {
        // Queues the unbind task on BackgroundExecutor and returns at once without waiting for it
        // to finish.
        BackgroundExecutor.execute(new XiaoyuModifyTask(this, "", 0L, ""));
    }

    @Override
    public void handleServiceResult(int code, String message) {
        // Posts error handling to the main thread instead of running it here; the parent's version
        // is reached only through superShowError.
        UiThreadExecutor.runTask("", new ModifyErrorTask(this, code, message), 0L);
    }

    private void superShowError(int code, String message) {
        // Calls the parent's handler directly, skipping this class's override, which would
        // otherwise post another task.
        super.handleServiceResult(code, message);
    }

    public static XiaoyuModifyActivity_.ModifyIntentBuilder intent(Context context) {
        return new XiaoyuModifyActivity_.ModifyIntentBuilder(context);
    }

    /**
     * Allow to start this activity for result using {@link ModifyIntentBuilder#startForResult(int)}
     * @param supportFragment
     *         the {@link android.support.v4.app.Fragment}
     * @return the builder for this activity intent
     */
    public static XiaoyuModifyActivity_.ModifyIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new XiaoyuModifyActivity_.ModifyIntentBuilder(supportFragment);
    }

    /**
     * Allow to start this activity for result using {@link ModifyIntentBuilder#startForResult(int)}
     * @param fragment
     *         the {@link android.app.Fragment}
     * @return the builder for this activity intent
     */
    public static XiaoyuModifyActivity_.ModifyIntentBuilder intent(android.app.Fragment fragment) {
        return new XiaoyuModifyActivity_.ModifyIntentBuilder(fragment);
    }

    public static class ModifyIntentBuilder
        extends ActivityIntentBuilder<XiaoyuModifyActivity_.ModifyIntentBuilder>
    {

        public Fragment fragment;
        public android.support.v4.app.Fragment supportFragment;

        public ModifyIntentBuilder(Context context) {
            super(context, XiaoyuModifyActivity_.class);
        }

        public ModifyIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), XiaoyuModifyActivity_.class);
            this.supportFragment = supportFragment;
        }

        public ModifyIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), XiaoyuModifyActivity_.class);
            this.fragment = fragment;
        }

        public XiaoyuModifyActivity_.ModifyIntentBuilder xiaoyuDevice(XiaoyuDevice device) {
            // The cast selects the Parcelable overload of putExtra, matching getParcelable in
            // injectExtras_.
            this.intent.putExtra("xiaoyuDevice", ((Parcelable) device));
            return this;
        }

        public XiaoyuModifyActivity_.ModifyIntentBuilder xiaoyuAcc(XiaoyuAcc account) {
            this.intent.putExtra("xiaoyuAcc", account);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
