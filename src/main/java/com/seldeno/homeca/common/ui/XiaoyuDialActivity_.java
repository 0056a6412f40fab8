/*
 * Wires XiaoyuDialActivity to the activity_xiaoyu_dail layout, a broadcast receiver and its
 * threads. While the activity exists, a receiver registered for one custom action passes each
 * matching intent to receiveXiaoyu. Binding dialPan, inputEdit and historyList after the content
 * view is set leads to afterViews. loadHistory runs on BackgroundExecutor through an
 * XiaoyuDialTask, and showHistory is posted to the UI thread. runTask exposes the parent's
 * loadHistory through a private wrapper.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.XiaoyuHistory;
import com.seldeno.homeca.common.util.ui.DialPan;
import com.ixtevan.sjkd.xk.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.XiaoyuDialTask;

public final class XiaoyuDialActivity_ extends com.seldeno.homeca.common.ui.XiaoyuDialActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts empty. onCreate adds the action before the filter is registered.
     */
    public final IntentFilter xiaoyuFilter = new IntentFilter();
    /**
     * Each received intent is forwarded unchanged to the parent's receiveXiaoyu.
     */
    public final BroadcastReceiver xiaoyuReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            XiaoyuDialActivity_.this.receiveXiaoyu(intent);
        }
    };

    /**
     * Runs the parent's loadHistory directly. The override would only queue another task.
     */
    public static void runTask(XiaoyuDialActivity_ activity) {
        activity.superLoadHistory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The action must be added before registration, because a filter with no actions matches
        // no broadcast.
        xiaoyuFilter.addAction("com.seldeno.homca.xiaoyu");
        initData();
        // Registered before the views exist. Delivery happens on the main thread, which is busy
        // running onCreate, so receiveXiaoyu cannot run before onCreate returns.
        registerReceiver(xiaoyuReceiver, xiaoyuFilter);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_xiaoyu_dail);
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the activity.
        unregisterReceiver(xiaoyuReceiver);
        super.onDestroy();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views are bound before afterViews runs.
        dialPan = ((DialPan) hasViews.internalFindViewById(R.id.dialPan));
        inputEdit = ((EditText) hasViews.internalFindViewById(R.id.inputEdit));
        historyList = ((ListView) hasViews.internalFindViewById(R.id.historyList));
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying on every overload rebinds the views after any layout change.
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

    public static XiaoyuDialActivity_.IntentBuilder_ intent(Context context) {
        return new XiaoyuDialActivity_.IntentBuilder_(context);
    }

    @Override
    public void loadHistory() {
        // The parent's load is queued as an XiaoyuDialTask that holds this activity.
        BackgroundExecutor.execute(new XiaoyuDialTask(this, "", 0L, ""));
    }

    @Override
    public void showHistory(final List<XiaoyuHistory> data) {
        // The data is handed to the parent on the UI thread. The final parameter lets the runnable
        // capture it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                XiaoyuDialActivity_.super.showHistory(data);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<XiaoyuDialActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, XiaoyuDialActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                // Without an Activity context, requestCode is dropped and no result returns.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

    private void superLoadHistory() {
        super.loadHistory();
    }
}
