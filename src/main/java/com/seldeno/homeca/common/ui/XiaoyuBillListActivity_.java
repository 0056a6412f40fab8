/*
 * Wires XiaoyuBillListActivity to the activity_list layout and its threads. initData runs before
 * super.onCreate. Setting the content view binds listView and calls afterViews. loadBills runs on
 * BackgroundExecutor, and showBills is posted to the UI thread as a BillListRunnable. The public
 * static setBills and a private wrapper expose the parent's showBills, so that code outside the
 * class can reach it without going through the override.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.seldeno.homeca.common.services.CrmData;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.BillListRunnable;

public final class XiaoyuBillListActivity_ extends com.seldeno.homeca.common.ui.XiaoyuBillListActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Calls the parent's showBills directly. Calling the override would post another UI task.
     */
    public static void setBills(XiaoyuBillListActivity_ activity, List<CrmData> bills) {
        activity.superShowBills(bills);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that the registration below attaches to it, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // No extras are injected here, and no views exist yet when initData runs.
        initData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation triggers view binding and afterViews.
        setContentView(R.layout.activity_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must be bound before afterViews reads the list view.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        afterViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows each overload, so a later layout change rebinds listView.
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

    public static XiaoyuBillListActivity_.IntentBuilder_ intent(Context context) {
        return new XiaoyuBillListActivity_.IntentBuilder_(context);
    }

    @Override
    public void loadBills() {
        // The parent's loadBills runs off the calling thread. Any Throwable goes to the default
        // uncaught handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    XiaoyuBillListActivity_.super.loadBills();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void showBills(List<CrmData> crmDatas) {
        // The bills are handed over on the UI thread, wrapped with this activity in a
        // BillListRunnable.
        UiThreadExecutor.runTask("", new BillListRunnable(this, crmDatas), 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<XiaoyuBillListActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, XiaoyuBillListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                // Only an Activity context can start this activity for a result. Other contexts
                // drop requestCode.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public XiaoyuBillListActivity_.IntentBuilder_ xiaoyuDeviceList(ArrayList<XiaoyuDevice> xiaoyuDeviceList) {
            // Puts the device list into the intent under "xiaoyuDeviceList" as parcelables.
            this.intent.putParcelableArrayListExtra("xiaoyuDeviceList", xiaoyuDeviceList);
            return this;
        }
    }

    private void superShowBills(List<CrmData> bills) {
        super.showBills(bills);
    }
}
