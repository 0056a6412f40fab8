/*
 * Wires XiaoyuListActivity to the activity_list layout, the common menu, activity results, a
 * broadcast receiver and its threads. An XiaoyuReceiver is registered for one custom action from
 * onCreate until onDestroy. listView is bound when the content view is set, and then afterViews
 * runs. loadAccount, loadDevices and resolveDdns run on BackgroundExecutor, while openAddActivity
 * and fishFetchResult are posted to the UI thread. Request codes 1, 2 and 3 are passed to the
 * scan, add and modify result handlers.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.XiaoyuDevice;
import com.ixtevan.sjkd.xk.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.XiaoyuListBackgroundTask;
import unnamed.XiaoyuReceiver;

public final class XiaoyuListActivity_ extends com.seldeno.homeca.common.ui.XiaoyuListActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Empty until onCreate adds the action, which must happen before registration.
     */
    public final IntentFilter xiaoyuFilter = new IntentFilter();
    /**
     * The receiver is an XiaoyuReceiver constructed with this activity.
     */
    public final BroadcastReceiver xiaoyuReceiver = new XiaoyuReceiver(this);

    /**
     * Runs the parent's loadDevices directly. The override would only queue another task.
     */
    public static void loadDeviceList(XiaoyuListActivity_ activity) {
        activity.superLoadDevices();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed so the registration attaches to it, and the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        xiaoyuFilter.addAction("com.seldeno.homca.xiaoyu");
        initData();
        // Registration comes before the views exist. Broadcasts arrive on the main thread, so none
        // are handled before onCreate returns.
        registerReceiver(xiaoyuReceiver, xiaoyuFilter);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation binds listView and calls afterViews.
        setContentView(R.layout.activity_list);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so the receiver is released with the activity.
        unregisterReceiver(xiaoyuReceiver);
        super.onDestroy();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_menu, menu);
        // Keeps the inflated add item in the parent's addMenuItem field.
        addMenuItem = menu.findItem(R.id.addMenuItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent handles the item first. The add item calls onAddMenuClick, and any other id
        // returns false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.addMenuItem) {
            onAddMenuClick();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the handler. For example, code 2 calls onAddResult with the
        // result code and data, while codes other than 1, 2 and 3 are left to the parent.
        switch (requestCode) {
            case 1:
                onScanResult(resultCode, data);
                break;
            case 2:
                onAddResult(resultCode, data);
                break;
            case 3:
                onModifyResult(resultCode, data);
                break;
        }
    }

    public static XiaoyuListActivity_.IntentBuilder_ intent(Context context) {
        return new XiaoyuListActivity_.IntentBuilder_(context);
    }

    @Override
    public void loadAccount() {
        // The parent's loadAccount runs in the background. Any Throwable goes to the default
        // uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    XiaoyuListActivity_.super.loadAccount();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void loadDevices() {
        // Queued as an XiaoyuListBackgroundTask that holds this activity.
        BackgroundExecutor.execute(new XiaoyuListBackgroundTask(this, "", 0L, ""));
    }

    @Override
    public void resolveDdns(final String ddns) {
        // The final ddns value is captured by the task and passed unchanged to the parent on a
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    XiaoyuListActivity_.super.resolveDdns(ddns);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void openAddActivity(final String sn) {
        // Opening the add screen is posted to the UI thread, so background callers can use it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                XiaoyuListActivity_.super.openAddActivity(sn);
            }
        }
        , 0L);
    }

    @Override
    public void fishFetchResult(final List<XiaoyuDevice> datas) {
        // The fetched devices reach the parent on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                XiaoyuListActivity_.super.fishFetchResult(datas);
            }
        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<XiaoyuListActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, XiaoyuListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                // Only an Activity context returns a result. Otherwise the activity is started
                // with requestCode dropped.
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

    private void superLoadDevices() {
        // Private wrapper that reaches the parent's loadDevices, bypassing the override that
        // queues the background task.
        super.loadDevices();
    }
}
