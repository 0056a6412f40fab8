/*
 * Extends PrivacyActivity to bind its WebView and its "url" and "title" extras, and builds intents
 * that launch it. onCreate makes this activity's notifier current and registers the activity as
 * its listener. It then reads the extras, runs the base onCreate, restores the previous notifier
 * and sets the content view. Each setContentView override fires the notifier, so onViewChanged
 * binds webView and calls afterViews. The nested builder adds the two extras and starts the
 * activity from a support fragment, a framework fragment or a context.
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

public final class PrivacyActivity_ extends PrivacyActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each setContentView override fires this notifier, so onViewChanged rebinds webView and calls
     * afterViews after every content change.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds beans keyed by class; a put with an existing key replaces the value, and getBean
     * returns null for a key never put.
     */
    public final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Returns a builder whose intent targets PrivacyActivity_; set url and title on it before
     * starting.
     */
    public static PrivacyActivityBuilder_ intent(Context context) {
        return new PrivacyActivityBuilder_(context);
    }

    public static PrivacyActivityBuilder_ intent(Fragment fragment) {
        return new PrivacyActivityBuilder_(fragment);
    }

    public static PrivacyActivityBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PrivacyActivityBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast: a value stored under the wrong class only fails where the caller assigns
        // the result.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before setContentView has run, or for an id not in the current layout.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before registering, so this activity and any listener added
        // during super.onCreate attach to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are loaded before super.onCreate so url and title are already set whenever the
        // base class reads them.
        loadExtras();
        super.onCreate(savedInstanceState);
        // Restores the displaced notifier so later registrations elsewhere are not routed here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set only after super.onCreate, so view binding and afterViews happen
        // here.
        setContentView(2131362002);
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The extras are reloaded so url and title follow the new intent; a missing key keeps the
        // old value.
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The keys "url" and "title" match the builder's url and title methods; when url stays
            // unset, afterViews sees it empty and loads DefaultUrls.PRIVACY_URL.
            if (extras_.containsKey("url")) {
                url = extras_.getString("url");
            }
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // This is the only view bound here; afterViews dereferences webView straight away, so the
        // layout must contain this id.
        webView = hasViews.internalFindViewById(2131231574);
        afterViews();
    }

    @SuppressWarnings({
        "unchecked"
    })
    public static class PrivacyActivityBuilder_
        extends ActivityIntentBuilder<PrivacyActivityBuilder_>
    {

        public Fragment fragment_;
        // Only one fragment field is set, by the constructor used; startForResult checks the
        // support fragment first, then the framework fragment, then the context.
        public android.support.v4.app.Fragment fragmentSupport_;

        public PrivacyActivityBuilder_(Context context) {
            super(context, PrivacyActivity_.class);
        }

        public PrivacyActivityBuilder_(Fragment fragment) {
            // The fragment must be attached, because its getActivity() is the context used to
            // build the intent.
            super(fragment.getActivity(), PrivacyActivity_.class);
            fragment_ = fragment;
        }

        public PrivacyActivityBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PrivacyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The options bundle is not passed on the support fragment branch.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity falls back to plain startActivity, so no
                    // result comes back and requestCode is unused.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PrivacyActivityBuilder_ title(String title) {
            // Stored under "title", the key that loadExtras reads into PrivacyActivity.title.
            intent.putExtra("title", title);
            return this;
        }

        public PrivacyActivityBuilder_ url(String url) {
            // Stored under "url"; a null or empty value makes PrivacyActivity load its default
            // URL.
            intent.putExtra("url", url);
            return this;
        }

    }

}
