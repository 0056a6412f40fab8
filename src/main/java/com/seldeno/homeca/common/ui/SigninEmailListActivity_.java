/*
 * Extends SigninEmailListActivity with setup, menu handling and thread routing for a list of email
 * entries. onCreate loads the sendTypes array and the application instance, injects camerain and
 * calls initData before super.onCreate. Setting the layout then binds form_listview and calls
 * afterViews. loadEmailPush and removeEmailPush run superclass work on BackgroundExecutor, while
 * refreshList, onListLoaded, confirmRemove and onRemoveResult post their superclass versions to
 * the UI thread. Several hand-offs use task objects, and public static methods reach the
 * superclass through private bridges.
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

import com.seldeno.homeca.common.services.ServiceResult2;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.EmailListUpdateRunnable;
import unnamed.SigninEmailListRunnable;
import unnamed.SigninEmailListTask;
import unnamed.SigninEmailRunnable;

public final class SigninEmailListActivity_
    extends SigninEmailListActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // stringArray, app and camerain are all set before initData and super.onCreate, so both
        // can use them.
        stringArray = getResources().getStringArray(R.array.sendTypes);
        app = HomecaApplication_.getInstance();
        injectExtras_();
        initData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_open_cloud);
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

    public final void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Having no extras, or no camerain key, keeps the field's previous value.
        if (extras_ != null && extras_.containsKey("camerain")) {
            camerain = extras_.getString("camerain");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement Intent re-reads camerain.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.form_listview);
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signin_email_list, menu);
        // Items are inflated before the superclass callback, so it can adjust them.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance to handle an item; only openAddEmail is handled
        // here, and other ids return false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.openAddEmail) {
            openAddEmail();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 reaches onAddResult, with the result code; other codes stop at the
        // superclass.
        if (requestCode == 0) {
            onAddResult(resultCode);
        }
    }

    @Override
    public void refreshList() {
        // Returns at once with SigninEmailListRunnable queued on the UI thread; runPendingTask is
        // the public path to the superclass refresh.
        UiThreadExecutor.runTask("", new SigninEmailListRunnable(this), 0L);
    }

    public static void runPendingTask(SigninEmailListActivity_ activity) {
        activity.superRefreshList();
    }

    @Override
    public void loadEmailPush() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The qualified super calls the parent's load rather than this override, which
                    // would only queue another task.
                    SigninEmailListActivity_.super.loadEmailPush();
                } catch (final Throwable e) {
                    // Any throwable from the load goes to the default uncaught handler instead of
                    // being dropped.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onListLoaded(ServiceResult2 result) {
        // The result travels in EmailListUpdateRunnable; onListResult is the public path to the
        // superclass handler.
        UiThreadExecutor.runTask("", new EmailListUpdateRunnable(this, result), 0L);
    }

    public static void onListResult(SigninEmailListActivity_ activity, ServiceResult2 result) {
        activity.superOnListLoaded(result);
    }

    @Override
    public void confirmRemove(final int pos) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Posted rather than run directly, so the superclass version always runs on the UI
                // thread, whichever thread calls confirmRemove.
                SigninEmailListActivity_.super.confirmRemove(pos);
            }
        }, 0L);
    }

    @Override
    public void removeEmailPush(int pos) {
        // The position travels in SigninEmailListTask; runInBackground is the public path to the
        // superclass removal.
        BackgroundExecutor.execute(new SigninEmailListTask(this, "", 0L, "", pos));
    }

    public static void runInBackground(SigninEmailListActivity_ activity, int pos) {
        activity.superRemoveEmailPush(pos);
    }

    @Override
    public void onRemoveResult(int code) {
        // The code travels in SigninEmailRunnable; handleValue is the public path to the
        // superclass handler.
        UiThreadExecutor.runTask("", new SigninEmailRunnable(this, code), 0L);
    }

    public static void handleValue(SigninEmailListActivity_ activity, int code) {
        activity.superOnRemoveResult(code);
    }

    /**
     * Private bridges: code outside this class reaches them only through the public static methods
     * above.
     */
    private void superRefreshList() {
        super.refreshList();
    }

    private void superOnListLoaded(ServiceResult2 result) {
        super.onListLoaded(result);
    }

    private void superRemoveEmailPush(int pos) {
        super.removeEmailPush(pos);
    }

    private void superOnRemoveResult(int code) {
        super.onRemoveResult(code);
    }

    public static SigninEmailListActivity_.IntentBuilder_ intent(Context context) {
        return new SigninEmailListActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SigninEmailListActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SigninEmailListActivity_.class);
        }

        public SigninEmailListActivity_.IntentBuilder_ camerain(String camerain) {
            return super.extra("camerain", camerain);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
