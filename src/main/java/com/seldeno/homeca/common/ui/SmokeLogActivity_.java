/*
 * Subclass of SmokeLogActivity that reads productId from the intent, binds listView and splits
 * loading across threads. onCreate registers with its own notifier around super.onCreate and then
 * sets the layout, which triggers onViewChanged: listView is found and afterViews runs, which in
 * turn calls loadLogs. The loadLogs override runs the base fetch on BackgroundExecutor, and
 * showLogs posts the base list update back to the UI thread. SmokeLogIntentBuilder_ starts the
 * screen from any Context.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.SmokeLog;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmokeLogActivity_
    extends SmokeLogActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Chain productId(...) on the returned builder before starting.
     */
    public static SmokeLogIntentBuilder_ intent(Context context) {
        return new SmokeLogIntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registers while this activity's notifier is current, so later view changes reach
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so productId is already set there.
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, so afterViews and the first load start only
        // then.
        setContentView(R.layout.activity_smoke_log);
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
        // A missing key leaves productId as it was, which is 0 on a new instance.
        if (extras_ != null) {
            if (extras_.containsKey("productId")) {
                productId = extras_.getInt("productId");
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
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binding listView before afterViews is required, since afterViews adds the header and
        // adapter to it.
        listView = hasViews.internalFindViewById(R.id.listView);
        afterViews();
    }

    @Override
    public void showLogs(final List<SmokeLog> logs) {
        // The base showLogs touches the adapter, so it is posted to the UI thread; logs is
        // captured as a final.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SmokeLogActivity_.super.showLogs(logs);
            }
        }, 0L);
    }

    @Override
    public void loadLogs() {
        // The base fetch runs off the UI thread; its call to showLogs dispatches to the override
        // above and so comes back to the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SmokeLogActivity_.super.loadLogs();
                } catch (final Throwable e) {
                    // Any error is handed to the default uncaught handler, as if it had escaped
                    // the thread, instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class SmokeLogIntentBuilder_
        extends ActivityIntentBuilder<SmokeLogIntentBuilder_>
    {

        public SmokeLogIntentBuilder_(Context context) {
            super(context, SmokeLogActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the screen
            // plainly and requestCode is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public SmokeLogIntentBuilder_ productId(int productId) {
            return super.extra("productId", productId);
        }
    }
}
