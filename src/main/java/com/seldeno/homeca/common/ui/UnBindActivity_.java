/*
 * Wires UnBindActivity into the AndroidAnnotations runtime. It reads the camerain code and
 * smokeDevice extras and binds listView once a layout is set. unbindDevice and requestDynamicCode
 * are queued on a background executor, while showUnbindResult and showCodeResult are posted to the
 * UI thread. Static methods reach the superclass bodies of the first three, past these overrides.
 * onCreate runs extras and initForm before super.onCreate, then sets the layout, which triggers
 * onViewChanged and afterViews.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.SmokeDevice;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.UnBindRunnable;
import unnamed.UnBindTask;
import unnamed.UnbindDeviceTask;

public final class UnBindActivity_
    extends UnBindActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes this activity a listener on onViewChangedNotifier_; the old notifier
        // returns after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        initForm();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_open_cloud);
    }

    public final void injectExtras_() {
        // Each key is read only when present, so a new intent keeps the earlier value of any extra
        // it omits.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("camerain")) {
                deviceCode = extras_.getString("camerain");
            }
            if (extras_.containsKey("smokeDevice")) {
                smokeDevice = ((SmokeDevice) extras_.getSerializable("smokeDevice"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout goes through the activity's delegate, then the notification binds listView
        // from the new views and calls afterViews.
        getDelegate().setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T must match the view's real type, or a ClassCastException
        // appears where the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = hasViews.internalFindViewById(R.id.form_listview);
        afterViews();
    }

    @Override
    public void unbindDevice() {
        BackgroundExecutor.execute(new UnbindDeviceTask(this, "", 0L, ""));
    }

    /**
     * Static overload that reaches super.unbindDevice; calling the instance method would queue
     * another UnbindDeviceTask.
     */
    public static void unbindDevice(UnBindActivity_ activity) {
        activity.superUnbindDevice();
    }

    private void superUnbindDevice() {
        super.unbindDevice();
    }

    @Override
    public void requestDynamicCode(String cellPhone) {
        // The phone number travels inside the task to the background call.
        BackgroundExecutor.execute(new UnBindTask(this, "", 0L, "", cellPhone));
    }

    public static void invokeSuperSubmitCode(UnBindActivity_ activity, String cellPhone) {
        activity.superRequestDynamicCode(cellPhone);
    }

    private void superRequestDynamicCode(String cellPhone) {
        super.requestDynamicCode(cellPhone);
    }

    @Override
    public void showUnbindResult(boolean result) {
        // The result is shown on the UI thread through an UnBindRunnable posted with no delay.
        UiThreadExecutor.runTask("", new UnBindRunnable(this, result), 0L);
    }

    public static void applyFinishResult(UnBindActivity_ activity, boolean result) {
        activity.superShowUnbindResult(result);
    }

    private void superShowUnbindResult(boolean result) {
        super.showUnbindResult(result);
    }

    @Override
    public void showCodeResult(final boolean result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // showCodeResult may come from a background call; the superclass body always runs
                // on the UI thread.
                UnBindActivity_.super.showCodeResult(result);
            }
        }
        , 0L);
    }

    public static UnBindActivity_.IntentBuilder_ intent(Context context) {
        return new UnBindActivity_.IntentBuilder_(context);
    }

    public static UnBindActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new UnBindActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UnBindActivity_.IntentBuilder_>
    {

        public android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UnBindActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UnBindActivity_.class);
            fragmentSupport_ = fragment;
        }

        public UnBindActivity_.IntentBuilder_ camerain(String camerain) {
            // Stored under the same camerain key that injectExtras_ reads into deviceCode.
            return super.extra("camerain", camerain);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment comes first so the result returns to it; otherwise an Activity context
            // launches for a result, and any other context only starts the activity.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
