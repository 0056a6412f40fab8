/*
 * Extends ShareSetActivity with Intent-extra injection, view binding and thread routing. onCreate
 * injects the cameraInfo and smokeDevice extras and calls initForm before super.onCreate. Setting
 * the layout then binds form_listview and calls afterViews. readShareConfig and writeShareConfig
 * run the superclass work on BackgroundExecutor, and the two result callbacks post the superclass
 * handlers to the UI thread. IntentBuilder_ starts the activity from a Context or from a support
 * Fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.SmokeDevice;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ShareSetTask;

public final class ShareSetActivity_
    extends ShareSetActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read first, so initForm and the superclass onCreate already see cameraInfo
        // and smokeDevice.
        injectExtras_();
        initForm();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_open_cloud);
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // An absent key leaves the field at its previous value instead of setting it to null.
            if (extras_.containsKey("cameraInfo")) {
                cameraInfo = ((CameraInfo) extras_.getSerializable("cameraInfo"));
            }
            if (extras_.containsKey("smokeDevice")) {
                smokeDevice = ((SmokeDevice) extras_.getSerializable("smokeDevice"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the Intent re-reads the extras so the fields follow the new Intent.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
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
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = hasViews.internalFindViewById(R.id.form_listview);
        // afterViews runs only once listView is assigned.
        afterViews();
    }

    @Override
    public void readShareConfig() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The qualified super reaches the parent's method rather than this override,
                    // which would only queue another task.
                    ShareSetActivity_.super.readShareConfig();
                } catch (final Throwable e) {
                    // Any throwable goes to the default uncaught handler instead of ending
                    // silently on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void writeShareConfig(boolean value) {
        // ShareSetTask carries the value; invokeBackgroundTask gives outside code a path to the
        // superclass write through the private bridge below.
        BackgroundExecutor.execute(new ShareSetTask(this, "", 0L, "", value));
    }

    public static void invokeBackgroundTask(ShareSetActivity_ activity, boolean value) {
        activity.superWriteShareConfig(value);
    }

    private void superWriteShareConfig(boolean value) {
        super.writeShareConfig(value);
    }

    @Override
    public void onShareReadResult(final ServiceResult result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Calls the parent handler directly, so the result is not posted again.
                ShareSetActivity_.super.onShareReadResult(result);
            }
        }
        , 0L);
    }

    @Override
    public void onShareWriteResult(final ServiceResult result) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareSetActivity_.super.onShareWriteResult(result);
            }
        }
        , 0L);
    }

    public static ShareSetActivity_.IntentBuilder_ intent(Context context) {
        return new ShareSetActivity_.IntentBuilder_(context);
    }

    public static ShareSetActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ShareSetActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareSetActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, startForResult goes through the
         * fragment.
         */
        public android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareSetActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity becomes the launch context, so the fragment must be
            // attached when this runs.
            super(fragment.getActivity(), ShareSetActivity_.class);
            fragmentSupport_ = fragment;
        }

        public ShareSetActivity_.IntentBuilder_ cameraInfo(CameraInfo cameraInfo) {
            // Stored under the same key injectExtras_ reads.
            return super.extra("cameraInfo", cameraInfo);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // Starting through the fragment sends the result to the fragment's
                // onActivityResult; the launch options are not passed on this path.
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
