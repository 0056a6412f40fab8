/*
 * Wires XiaoyuAddActivity to the activity_xiaoyu_add layout, its extras and threads. The deviceId
 * string and the xiaoyuDeviceList parcelable list are injected before initData and super.onCreate.
 * Five views are bound after the content view is set, click listeners are attached, and then
 * afterViews runs. bindDevice runs on BackgroundExecutor, and onBindSuccess is posted to the UI
 * thread, where it reaches the parent through runUiAction and a private wrapper around super. A
 * result for request code 1 is passed to onScanResult.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.XiaoyuAddClickListener;
import unnamed.XiaoyuAddRunnable;

public final class XiaoyuAddActivity_ extends com.seldeno.homeca.common.ui.XiaoyuAddActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Calls the parent's onBindSuccess directly. The override would only post another UI task.
     */
    public static void runUiAction(XiaoyuAddActivity_ activity) {
        activity.superOnBindSuccess();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before registering, so this activity's onViewChanged listens
        // to its own notifier. The old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // initData sees both injected extras but no views yet.
        initData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating fires the notification that binds the views and calls afterViews.
        setContentView(R.layout.activity_xiaoyu_add);
    }

    public final void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Each field is set only when its key is present. Absent keys leave the current values,
        // null on a first launch.
        if (extras_!= null) {
            if (extras_.containsKey("deviceId")) {
                deviceId = extras_.getString("deviceId");
            }
            if (extras_.containsKey("xiaoyuDeviceList")) {
                // The list is unparcelled as XiaoyuDevice elements, matching what the builder puts
                // under this key.
                xiaoyuDeviceList = extras_.getParcelableArrayList("xiaoyuDeviceList");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injects both extras when the intent is replaced.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        codeInput = ((EditText) hasViews.internalFindViewById(R.id.codeInput));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.titleView));
        snView = ((TextView) hasViews.internalFindViewById(R.id.snView));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submitButton));
        bindLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.bindLayout));
        // Null checks mean a layout without these ids simply leaves the listeners unattached
        // instead of throwing.
        if (submitButton!= null) {
            // Submit clicks are handled by an XiaoyuAddClickListener that holds this activity.
            submitButton.setOnClickListener(new XiaoyuAddClickListener(this));
        }
        if (bindLayout!= null) {
            // Tapping the bind row calls openDeviceList.
            bindLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openDeviceList();
                }
            }
            );
        }
        // Runs only after every view field and listener is in place.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is forwarded, with its result code and data. Other codes are left to
        // the parent.
        if (requestCode == 1) {
            onScanResult(resultCode, data);
        }
    }

    public static XiaoyuAddActivity_.IntentBuilder_ intent(Context context) {
        return new XiaoyuAddActivity_.IntentBuilder_(context);
    }

    @Override
    public void bindDevice() {
        // The parent's bind runs on a background thread. Any Throwable is passed to the default
        // uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    XiaoyuAddActivity_.super.bindDevice();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void onBindSuccess() {
        // Posts an XiaoyuAddRunnable holding this activity to the UI thread.
        UiThreadExecutor.runTask("", new XiaoyuAddRunnable(this), 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<XiaoyuAddActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, XiaoyuAddActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                // With an Activity context the start can return a result. Otherwise the request
                // code is dropped.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public XiaoyuAddActivity_.IntentBuilder_ deviceId(String deviceId) {
            // Uses the "deviceId" key that injectExtras_ reads.
            this.intent.putExtra("deviceId", deviceId);
            return this;
        }

        public XiaoyuAddActivity_.IntentBuilder_ xiaoyuDeviceList(ArrayList<XiaoyuDevice> xiaoyuDeviceList) {
            // Uses the "xiaoyuDeviceList" key that injectExtras_ reads back as a parcelable list.
            this.intent.putParcelableArrayListExtra("xiaoyuDeviceList", xiaoyuDeviceList);
            return this;
        }
    }

    private void superOnBindSuccess() {
        super.onBindSuccess();
    }
}
