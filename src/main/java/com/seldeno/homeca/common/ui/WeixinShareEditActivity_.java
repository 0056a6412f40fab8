/*
 * Wires WeixinShareEditActivity to its layout, options menu, extras and threads. The serialized
 * shareModel extra is read before super.onCreate, form_listview is bound when the content view is
 * set, and afterViews follows. Loading, saving and closing the share run on BackgroundExecutor.
 * onShareLoaded, onShareSaved and handleServiceResult are posted to the UI thread, and each
 * finally reaches the parent's implementation. For the save and two result paths, public static
 * methods calling private wrappers around super give outside code a route to the parent's method.
 * Calling the override instead would only queue the work again.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.WeixinShareModel;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.WeixinShareRunnable;
import unnamed.WeixinShareSavedRunnable;
import unnamed.WeixinShareTask;

public final class WeixinShareEditActivity_
    extends WeixinShareEditActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before registering makes onViewChanged attach to this
        // instance's notifier. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Runs after shareModel is injected but before any layout exists, so listView is still
        // null at this point.
        initForm();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view triggers view binding and afterViews as the last step of
        // onCreate.
        setContentView(R.layout.activity_open_cloud);
    }

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // shareModel is replaced only when the key is present. A value of another type under this
        // key makes the cast throw ClassCastException.
        if (extras_ != null && extras_.containsKey("shareModel")) {
            shareModel = ((WeixinShareModel) extras_.getSerializable("shareModel"));
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads shareModel whenever the activity's intent is replaced.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Every content-view path notifies listeners, so listView is rebound and afterViews runs
        // again after each change.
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
        // Must be bound before afterViews runs.
        this.listView = hasViews.internalFindViewById(R.id.form_listview);
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.weixin_share_edit, menu);
        // Keeps the inflated item in the parent's shareMenuItem field.
        shareMenuItem = menu.findItem(R.id.shareMenuItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the first chance to handle the item. The share item then calls
        // onCloseShareClicked, and any other id returns false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.shareMenuItem) {
            onCloseShareClicked();
            return true;
        }
        return false;
    }

    @Override
    public void loadShareInBackground() {
        // Moves the parent's load off the calling thread. Any Throwable is passed to the default
        // uncaught handler, so failures are reported rather than lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    WeixinShareEditActivity_.super.loadShareInBackground();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveShareInBackground() {
        // The save is queued as a WeixinShareTask that holds this activity.
        BackgroundExecutor.execute(new WeixinShareTask(this, "", 0L, ""));
    }

    public static void shareInBackground(WeixinShareEditActivity_ activity) {
        // Calls the parent's save directly. Calling saveShareInBackground on the activity would
        // only queue another task.
        activity.superSaveShareInBackground();
    }

    private void superSaveShareInBackground() {
        super.saveShareInBackground();
    }

    @Override
    public void closeShareInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    WeixinShareEditActivity_.super.closeShareInBackground();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onShareLoaded(final ServiceResult2<com.seldeno.homeca.common.bean.WeixinShareModel> result) {
        // The result is handed to the parent on the UI thread, since the load completes on a
        // background thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                WeixinShareEditActivity_.super.onShareLoaded(result);
            }
        }
        , 0L);
    }

    @Override
    public void onShareSaved(ServiceResult2<String> result) {
        // Posts a WeixinShareSavedRunnable that holds this activity and the result.
        UiThreadExecutor.runTask("", new WeixinShareSavedRunnable(this, result), 0L);
    }

    public static void handleResult(WeixinShareEditActivity_ activity, ServiceResult2 result) {
        // Reaches the parent's onShareSaved directly. The override would only post to the UI
        // thread again.
        activity.superOnShareSaved(result);
    }

    private void superOnShareSaved(ServiceResult2<String> result) {
        super.onShareSaved(result);
    }

    @Override
    public void handleServiceResult(int code, String msg) {
        // The code and message are posted in a WeixinShareRunnable rather than handled on the
        // calling thread.
        UiThreadExecutor.runTask("", new WeixinShareRunnable(this, code, msg), 0L);
    }

    public static void onShareResult(WeixinShareEditActivity_ activity, int code, String msg) {
        // Direct route to the parent's handleServiceResult, bypassing the posting override.
        activity.superHandleServiceResult(code, msg);
    }

    private void superHandleServiceResult(int code, String msg) {
        super.handleServiceResult(code, msg);
    }

    public static WeixinShareEditActivity_.IntentBuilder_ intent(Context context) {
        return new WeixinShareEditActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WeixinShareEditActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, WeixinShareEditActivity_.class);
        }

        public WeixinShareEditActivity_.IntentBuilder_ shareModel(WeixinShareModel shareModel) {
            // Uses the same "shareModel" key that injectExtras_ reads.
            return super.extra("shareModel", shareModel);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A non-Activity context cannot receive results, so requestCode is dropped and the
            // activity is only started.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
