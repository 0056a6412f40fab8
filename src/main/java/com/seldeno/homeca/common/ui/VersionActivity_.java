/*
 * Wires VersionActivity into the AndroidAnnotations runtime. onCreate registers this activity for
 * view changes, runs initForm before super.onCreate and then sets the layout. The layout's
 * notification binds listView and calls afterViews. Layouts go through the activity's delegate,
 * and IntentBuilder_ starts the activity from any context.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VersionActivity_
    extends VersionActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is undone after super.onCreate; setContentView then notifies
        // onViewChangedNotifier_ directly, so the binding still happens.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initForm();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_open_cloud);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies after the delegate sets the layout, so listView is
        // bound whichever variant is used.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so the requested type must match the real view.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = hasViews.internalFindViewById(R.id.form_listview);
        afterViews();
    }

    public static VersionActivity_.IntentBuilder_ intent(Context context) {
        return new VersionActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VersionActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, VersionActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // requestCode only matters when context is an Activity; any other context starts the
            // activity with no result.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
