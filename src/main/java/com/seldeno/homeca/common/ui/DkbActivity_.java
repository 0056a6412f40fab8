/*
 * Extends DkbActivity with extra loading, view-ready callbacks, a class-keyed bean store and an
 * intent builder. onCreate installs this activity's notifier, copies the "camerain" extra into
 * cameraIn, registers itself as a listener, runs the base onCreate, then restores the earlier
 * notifier and sets the layout. Each setContentView overload forwards to the compat delegate and
 * then notifies listeners, which ends in afterViews. Callers start the activity through
 * intent(...), may add camerain, and the builder picks how to start it from the fragment or
 * context it was made with.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DkbActivity_
    extends DkbActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> beanMap_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around super.onCreate so that listeners registered during
        // creation attach to this activity's notifier, and restoring the previous one afterwards
        // keeps later creations from registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so cameraIn is already set when the base class
        // runs.
        this.loadExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, but the overrides below notify
        // onViewChangedNotifier_ directly, so afterViews still runs once the layout is in place.
        setContentView(2131361995);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent re-reads the extras; if it has no "camerain" key, cameraIn keeps
        // its earlier value.
        this.loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or without the key, cameraIn is left as it was.
        if (extras_ != null) {
            if (extras_.containsKey("camerain")) {
                this.cameraIn = ((String) extras_.getString("camerain"));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Notification comes after the view is installed, so afterViews can find the new views;
        // each call to any overload runs afterViews again.
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DkbActivity_.IntentBuilder_ intent(Context context) {
        return new DkbActivity_.IntentBuilder_(context);
    }

    public static DkbActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new DkbActivity_.IntentBuilder_(supportFragment);
    }

    public static DkbActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new DkbActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.afterViews();
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        // Beans are keyed by exact class: a second put for the same class replaces the first, and
        // getBean returns null for a class never put.
        beanMap_.put(beanClass, bean);
    }

    @Override
    public<T > T getBean(Class<T> beanClass) {
        return (T) beanMap_.get(beanClass);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<DkbActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; a builder made from a Context
         * has neither.
         */
        public android.support.v4.app.Fragment supportFragment;
        public android.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, DkbActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The host activity becomes the context, so the fragment must be attached here or
            // getActivity() returns null.
            super(fragment.getActivity(), DkbActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), DkbActivity_.class);
            this.fragment = fragment;
        }

        public DkbActivity_.IntentBuilder_ camerain(String camerain) {
            // Uses the same "camerain" key that loadExtras reads.
            return super.extra("camerain", camerain);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The choice runs support fragment, then platform fragment, then an Activity context
            // via ActivityCompat; a plain Context cannot get a result back, so it only starts the
            // activity and requestCode is dropped.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
