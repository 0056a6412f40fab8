/*
 * Wires TxbListActivity into the AndroidAnnotations runtime and to the device helper's broadcasts.
 * Before super.onCreate, onCreate loads the device-type names, creates a TxbHelper_, reads the
 * cameraInfo extra, runs initHelper and registers cmdReceiver for the helper's action. Setting the
 * layout then binds listView and calls afterViews, and onDestroy unregisters the receiver.
 * Loading, clearing and deleting devices run on a background executor, with results posted back to
 * the UI thread. The static helpers reach the superclass bodies directly, past these overrides.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.module.TxbHelper_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.TxbListReceiver;
import unnamed.TxbListRunnable;
import unnamed.TxbListTask;
import unnamed.TxbPathTask;

public final class TxbListActivity_ extends com.seldeno.homeca.common.ui.TxbListActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the single action cmdReceiver listens for; it is filled in onCreate before the
     * receiver is registered.
     */
    public final IntentFilter cmdFilter = new IntentFilter();
    public final BroadcastReceiver cmdReceiver = new TxbListReceiver(this);

    /**
     * Static route to super.loadTxbDevices; the instance method is overridden to queue a
     * TxbListTask, so calling it here would queue again rather than load.
     */
    public static void invokeSuperLoadList(TxbListActivity_ activity) {
        activity.superLoadTxbDevices();
    }

    public static void handlePath(TxbListActivity_ activity, String response) {
        activity.superShowDevices(response);
    }

    public static void applyClearResult(TxbListActivity_ activity, int code) {
        activity.superOnClearResult(code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The device-type labels and the helper exist before initHelper and super.onCreate run, so
        // code in those can use them.
        deviceTypeNames = resources_.getStringArray(R.array.txb_device_types);
        txbHelper = new TxbHelper_(this, null);
        injectExtras_();
        cmdFilter.addAction("com.seldeno.homca.TxbHelper");
        initHelper();
        // Registered in onCreate and removed in onDestroy, so broadcasts reach the activity for
        // its whole life; the pair must stay balanced, because unregistering a receiver that is
        // not registered throws.
        registerReceiver(cmdReceiver, cmdFilter);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored; setContentView notifies
        // onViewChangedNotifier_ directly, so onViewChanged still fires.
        setContentView(R.layout.activity_open_cloud);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(cmdReceiver);
        super.onDestroy();
    }

    public final void injectExtras_() {
        // Keeps the previous cameraInfo when the extra is absent.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("cameraInfo")) {
                cameraInfo = ((CameraInfo) extras_.getSerializable("cameraInfo"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView is null when the layout has no form_listview; afterViews runs in either case.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.txb_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets first pick; only an item it leaves unhandled is checked against
        // action_clear, which opens the delete dialog rather than clearing at once.
        boolean handled = super.onOptionsItemSelected(item);
        if (handled) {
            return true;
        }
        if (item.getItemId() == R.id.action_clear) {
            showDeleteDialog();
            return true;
        }
        return false;
    }

    public static TxbListActivity_.IntentBuilder_ intent(Context context) {
        return new TxbListActivity_.IntentBuilder_(context);
    }

    public static TxbListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TxbListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void loadTxbDevices() {
        BackgroundExecutor.execute(new TxbListTask(this, "", 0, ""));
    }

    @Override
    public void showDevices(String response) {
        // The response is shown on the UI thread through a TxbPathTask posted with no delay.
        UiThreadExecutor.runTask("", new TxbPathTask(this, response), 0);
    }

    @Override
    public void onClearResult(int code) {
        UiThreadExecutor.runTask("", new TxbListRunnable(this, code), 0);
    }

    @Override
    public void onDeleteResult(final int code) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                TxbListActivity_.super.onDeleteResult(code);
            }
        }
        , 0);
    }

    @Override
    public void clearDevices() {
        // Runs the superclass's clearDevices off the UI thread; any Throwable is passed to the
        // default uncaught-exception handler, so it is reported like a crash instead of ending
        // silently inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    TxbListActivity_.super.clearDevices();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void deleteDevice() {
        // Same pattern as clearDevices: the superclass body runs in the background and failures go
        // to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    TxbListActivity_.super.deleteDevice();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TxbListActivity_.IntentBuilder_>
    {

        public android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, TxbListActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment should be attached, since its activity supplies the context for the
            // intent.
            super(fragment.getActivity(), TxbListActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch sends the result back to that fragment, without lastOptions.
            // Otherwise an Activity context launches for a result, and any other context only
            // starts the activity.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public TxbListActivity_.IntentBuilder_ cameraInfo(CameraInfo cameraInfo) {
            this.intent.putExtra("cameraInfo", cameraInfo);
            return this;
        }
    }

    private void superLoadTxbDevices() {
        super.loadTxbDevices();
    }

    private void superShowDevices(String response) {
        super.showDevices(response);
    }

    private void superOnClearResult(int code) {
        super.onClearResult(code);
    }
}
