/*
 * Extends SigninEmailAddActivity with resource loading, extra injection, view binding and thread
 * routing. Before super.onCreate it loads the sendTypes array, injects signinEmailPushItems,
 * camerain and userid, and calls initForm. Setting the layout then binds form_listview and calls
 * afterViews. saveEmailPush runs the superclass save on BackgroundExecutor, and onSaveResult hands
 * the code to the superclass on the UI thread. IntentBuilder_ writes the three extras under the
 * keys injectExtras_ reads.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.SigninEmailPushItem;
import com.ixtevan.sjkd.xk.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SigninEmailAddActivity_
    extends SigninEmailAddActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Loaded before initForm and super.onCreate so both can read the labels.
        sendTypes = getResources().getStringArray(R.array.sendTypes);
        injectExtras_();
        initForm();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_open_cloud);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Every overload notifies the listeners after the layout is in place, which is what
        // triggers onViewChanged.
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
        // With no extras at all, each field keeps its prior value; the same holds for each absent
        // key.
        if (extras_ != null) {
            if (extras_.containsKey("signinEmailPushItems")) {
                // Unchecked cast; the extra must be the ArrayList written by the builder's
                // signinEmailPushItems method.
                signinEmailPushItems = (ArrayList<SigninEmailPushItem>) extras_.getSerializable("signinEmailPushItems");
            }
            if (extras_.containsKey("camerain")) {
                camerain = extras_.getString("camerain");
            }
            if (extras_.containsKey("userid")) {
                userid = extras_.getString("userid");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the Intent re-reads the three extras.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = hasViews.internalFindViewById(R.id.form_listview);
        // Runs afterViews once listView is assigned.
        afterViews();
    }

    @Override
    public void saveEmailPush() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The qualified super runs the parent's save; the override would only queue
                    // another task.
                    SigninEmailAddActivity_.super.saveEmailPush();
                } catch (final Throwable e) {
                    // Throwables from the save go to the default uncaught handler rather than
                    // being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onSaveResult(final int code) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Posting to the UI thread lets the superclass update views from the result code.
                SigninEmailAddActivity_.super.onSaveResult(code);
            }
        }, 0L);
    }

    public static SigninEmailAddActivity_.IntentBuilder_ intent(Context context) {
        return new SigninEmailAddActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SigninEmailAddActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SigninEmailAddActivity_.class);
        }

        public SigninEmailAddActivity_.IntentBuilder_ signinEmailPushItems(ArrayList<SigninEmailPushItem> signinEmailPushItems) {
            // The cast selects the Serializable form of extra, matching the getSerializable read
            // in injectExtras_.
            return super.extra("signinEmailPushItems", (Serializable) signinEmailPushItems);
        }

        public SigninEmailAddActivity_.IntentBuilder_ camerain(String camerain) {
            return super.extra("camerain", camerain);
        }

        public SigninEmailAddActivity_.IntentBuilder_ userid(String userid) {
            return super.extra("userid", userid);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A non-activity context only starts the activity; no result comes back for
                // requestCode.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
