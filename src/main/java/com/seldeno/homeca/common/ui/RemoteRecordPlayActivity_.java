/*
 * Extends RemoteRecordPlayActivity with view binding and launch support. onCreate registers the
 * activity with its own notifier and calls initNetworkInfo before the base onCreate, then sets the
 * playback layout; every setContentView overload fires the notifier, so onViewChanged binds the
 * toolbar and calls afterViews. The nested intent builder starts the activity from a context, a
 * support fragment or a framework fragment.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemoteRecordPlayActivity_
    extends RemoteRecordPlayActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate makes it current while init_ registers this activity, and
     * setContentView fires it.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class for BeanHolder: one entry per class, and getBean returns null for a
     * class never put.
     */
    public final Map<Class<?>, Object> initializedBeans_ = new HashMap<Class<?> , Object>();

    public RemoteRecordPlayActivity_() {
        super();
    }

    /**
     * The three builders differ only in how startForResult launches the activity.
     */
    public static RemoteRecordPlayActivity_.RemoteRecordPlayIntentBuilder intent(Context context) {
        return new RemoteRecordPlayActivity_.RemoteRecordPlayIntentBuilder(context);
    }

    public static RemoteRecordPlayActivity_.RemoteRecordPlayIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new RemoteRecordPlayActivity_.RemoteRecordPlayIntentBuilder(supportFragment);
    }

    public static RemoteRecordPlayActivity_.RemoteRecordPlayIntentBuilder intent(Fragment fragment) {
        return new RemoteRecordPlayActivity_.RemoteRecordPlayIntentBuilder(fragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) initializedBeans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        initializedBeans_.put(clazz, bean);
    }

    /**
     * Runs while this activity's notifier is current, so the listener registration lands on it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initNetworkInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap init_ so that the registration attaches to this activity's
        // notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so onViewChanged runs only once this layout is set.
        setContentView(R.layout.activity_play);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the current layout has no toolbar id; afterViews then sees a null toolbar.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        afterViews();
    }

    /**
     * All three overloads notify after the content is set, so the toolbar is rebound whichever
     * overload is used.
     */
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
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class RemoteRecordPlayIntentBuilder
        extends ActivityIntentBuilder<RemoteRecordPlayActivity_.RemoteRecordPlayIntentBuilder>
    {

        /**
         * The matching constructor sets at most one of these; with both null, the context starts
         * the activity.
         */
        public android.support.v4.app.Fragment supportFragment;
        public Fragment fragment;

        public RemoteRecordPlayIntentBuilder(Context context) {
            super(context, RemoteRecordPlayActivity_.class);
        }

        public RemoteRecordPlayIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's activity becomes the context, and the fragment is kept so that the
            // result goes to it.
            super(fragment.getActivity(), RemoteRecordPlayActivity_.class);
            supportFragment = fragment;
        }

        public RemoteRecordPlayIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RemoteRecordPlayActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then an Activity context; a
            // plain Context falls back to startActivity, which ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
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

    }

}
