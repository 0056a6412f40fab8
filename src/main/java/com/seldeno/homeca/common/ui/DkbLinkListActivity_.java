/*
 * Extends DkbLinkListActivity to wire it up. onCreate reads the "deviceSerial" extra and runs
 * initData before the parent's onCreate. It then sets the layout, which triggers onViewChanged:
 * that finds cameraListView, routes its item clicks to listviewItemClicked and calls afterViews.
 * bindCameras runs the parent's body on a background executor. onBindResult runs the parent's body
 * on the UI thread, so a bind done off the main thread can still update views. The menu item
 * link_all calls bindAllCameras. IntentBuilder_ starts this screen from a support fragment.
 */
package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.ixtevan.sjkd.xk.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DkbLinkListActivity_
    extends DkbLinkListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; it holds the listeners registered during onCreate and tells them
     * each time a content view is set.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While the parent's onCreate runs, this instance's notifier is the current one, so
        // listeners registered then attach here. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before initData and the parent's onCreate so that both already see
        // deviceSerial.
        injectExtras_();
        initData();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notifier has been restored by now, but the setContentView overrides notify
        // onViewChangedNotifier_ directly, so onViewChanged still runs.
        setContentView(R.layout.dkb_link_camera_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload goes through the AppCompat delegate and then notifies, so
        // views are rebound after any layout change.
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
        // With no extras or no "deviceSerial" key, deviceSerial keeps its old value, so a new
        // intent without the key leaves the previous serial in place.
        if (extras_ != null && extras_.containsKey("deviceSerial")) {
            deviceSerial = extras_.getString("deviceSerial");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so deviceSerial follows the newest intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type only fails, with ClassCastException, where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The result is null if the layout has no cameraListView. Then no click listener is set,
        // but afterViews still runs.
        cameraListView = hasViews.internalFindViewById(R.id.cameraListView);
        if (cameraListView != null) {
            cameraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listviewItemClicked(position);
                }
            });
        }
        // afterViews runs after the field is assigned, and again on every later content-view
        // change.
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dkb_link_camera_activity_option, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the item first; link_all is checked only if the parent declines it.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.link_all) {
            bindAllCameras();
            return true;
        }
        // Returning false lets the platform keep dispatching the item.
        return false;
    }

    @Override
    public void bindCameras(final List<String> cameraList) {
        // The task has an empty id, no delay and an empty serial, so it runs at once on the
        // background pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    DkbLinkListActivity_.super.bindCameras(cameraList);
                } catch (final Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler instead of
                    // being dropped on the pool thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onBindResult(final ServiceResult2<String> ret) {
        // A delay of 0 queues the parent's body on the main thread, so it may touch views even
        // when called from bindCameras' thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DkbLinkListActivity_.super.onBindResult(ret);
            }
        }, 0L);
    }

    public static DkbLinkListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DkbLinkListActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DkbLinkListActivity_.IntentBuilder_>
    {

        public android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), DkbLinkListActivity_.class);
            fragmentSupport_ = fragment;
        }

        public DkbLinkListActivity_.IntentBuilder_ deviceSerial(String deviceSerial) {
            return super.extra("deviceSerial", deviceSerial);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result to the fragment's onActivityResult
            // rather than the activity's.
            fragmentSupport_.startActivityForResult(intent, requestCode);
            return new PostActivityStarter(context);
        }
    }
}
