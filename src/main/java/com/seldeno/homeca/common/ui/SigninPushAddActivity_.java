/*
 * Subclass of SigninPushAddActivity that fills the base screen's resources, intent extra, views
 * and menu, and moves its work onto other threads. onCreate fills three string arrays, the
 * application instance and the "camerain" extra, and runs initUser. It then hands over to the base
 * onCreate while its own notifier is current, and sets the layout last; that notification finds
 * the list view and runs afterViews. buildForm and onSaveResult are posted to the UI thread, while
 * init and saveRule go to BackgroundExecutor. The private super* methods, reached through the
 * static updateUi, doBackgroundWork and addPush, call the base implementations directly and so
 * bypass these thread-switching overrides.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.SigninPushAddRunnable;
import unnamed.SigninPushAddTask;
import unnamed.SigninPushTask;

public final class SigninPushAddActivity_
    extends SigninPushAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier; each setContentView
     * overload asks it to tell them the views are ready.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration below lands on it; the
        // previous notifier is put back once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getResources();
        // Resources, the application instance and the extra are all set before initUser and
        // super.onCreate run, so both see these fields filled.
        typeOptions = resources_.getStringArray(R.array.typeOptions);
        stateLabels = resources_.getStringArray(R.array.stateLabels);
        userLabels = resources_.getStringArray(R.array.userLabels);
        app = HomecaApplication_.getInstance();
        injectExtras_();
        initUser();
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered elsewhere from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so onViewChanged finds listView and runs afterViews only after
        // the base onCreate has finished.
        setContentView(R.layout.activity_open_cloud);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload sets content through the delegate and then notifies, so views are bound
        // again whichever way content is set.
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
        // A missing bundle or key leaves camerain as it was, so an absent extra never clears an
        // earlier value.
        if (extras_ != null && extras_.containsKey("camerain")) {
            camerain = extras_.getString("camerain");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so that a newly set intent also updates camerain.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // assigns it, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listView is null if the layout has no R.id.form_listview; afterViews runs either way.
        listView = hasViews.internalFindViewById(R.id.form_listview);
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.signin_push_add, menu);
        // The save item is kept in a field and stays unset until the menu is first created.
        saveMenuItem = menu.findItem(R.id.saveMenuItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the first chance at the item; the save item is handled here only if
        // the base declines it.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.saveMenuItem) {
            onSaveOption();
            return true;
        }
        return false;
    }

    @Override
    public void buildForm() {
        // Posted to the UI thread with no delay, so the form is never built on the calling thread.
        UiThreadExecutor.runTask("", new SigninPushAddRunnable(this), 0L);
    }

    /**
     * Static entry that reaches the base buildForm directly, without posting again.
     */
    public static void updateUi(SigninPushAddActivity_ activity) {
        activity.superBuildForm();
    }

    @Override
    public void init() {
        // Queued with no delay, so init returns at once and the base work runs off the calling
        // thread.
        BackgroundExecutor.execute(new SigninPushTask(this, "", 0L, ""));
    }

    public static void doBackgroundWork(SigninPushAddActivity_ activity) {
        activity.superInit();
    }

    @Override
    public void saveRule() {
        BackgroundExecutor.execute(new SigninPushAddTask(this, "", 0L, ""));
    }

    public static void addPush(SigninPushAddActivity_ activity) {
        activity.superSaveRule();
    }

    @Override
    public void onSaveResult(final int code) {
        // code is captured by the runnable, so the base onSaveResult runs on the UI thread
        // whatever thread reported the result.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SigninPushAddActivity_.super.onSaveResult(code);
            }
        }, 0L);
    }

    /**
     * Calling buildForm here instead of super.buildForm would re-enter the override and post again
     * without end; the same holds for the two helpers below.
     */
    private void superBuildForm() {
        super.buildForm();
    }

    private void superInit() {
        super.init();
    }

    private void superSaveRule() {
        super.saveRule();
    }

    /**
     * This is the only way this class creates its builder, so fragmentSupport_ is always set.
     */
    public static SigninPushAddActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SigninPushAddActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SigninPushAddActivity_.IntentBuilder_>
    {

        public android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The context is the fragment's activity, read once here; a fragment that is not
            // attached gives null.
            super(fragment.getActivity(), SigninPushAddActivity_.class);
            fragmentSupport_ = fragment;
        }

        public SigninPushAddActivity_.IntentBuilder_ camerain(String camerain) {
            return super.extra("camerain", camerain);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result back to that fragment's
            // onActivityResult.
            fragmentSupport_.startActivityForResult(intent, requestCode);
            return new PostActivityStarter(context);
        }
    }
}
