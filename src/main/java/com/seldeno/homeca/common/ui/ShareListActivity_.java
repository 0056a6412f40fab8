/*
 * Subclass of ShareListActivity that plugs it into the AndroidAnnotations runtime. During onCreate
 * and after every setContentView it sends view-change notices through its own notifier, and it
 * keeps beans in a map keyed by class. cancelShare and revokeShare are queued on
 * BackgroundExecutor instead of running on the caller's thread. Static callSuper helpers and
 * private bridges give outside code a way to reach the inherited implementations. The nested
 * IntentBuilder_ builds an intent for this activity from a context or from either kind of
 * fragment, and decides who starts it when a result is wanted.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.RevokeShareListTask;
import unnamed.ShareListTask;

public final class ShareListActivity_ extends ShareListActivity
    implements HasViews, BeanHolder
{

    /**
     * Made the current notifier only while super.onCreate runs; the notifier it replaced is
     * restored afterwards. Each setContentView override fires it with this activity as the source.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putBean for a class already present overwrites the earlier bean. getBean
     * returns null for a class that was never put.
     */
    public final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    // Entry points for the background tasks to run the inherited implementation
    public static void callSuperCancelShare(ShareListActivity_ activity, String id) {
        activity.superCancelShare(id);
    }

    /**
     * Same bridge as callSuperCancelShare, for revokeShare.
     */
    public static void callSuperRevokeShare(ShareListActivity_ activity, String id) {
        activity.superRevokeShare(id);
    }

    public static ShareListActivity_.IntentBuilder_ intent(Context context) {
        return new ShareListActivity_.IntentBuilder_(context);
    }

    public static ShareListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareListActivity_.IntentBuilder_(supportFragment);
    }

    public static ShareListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShareListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced. Putting that one back right after
        // super.onCreate keeps this activity's notifier from staying current once creation is
        // done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Content goes through the AppCompat delegate, and only then is the notifier fired. Firing
        // it before the content exists would report a view tree without these views.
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
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast relies on putBean storing each value under its own class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is not in the current content view.
        return ((T) findViewById(id));
    }

    @Override
    public void cancelShare(final String id) {
        // Queues a ShareListTask holding this activity and the id, so the share is not cancelled
        // on the calling thread.
        BackgroundExecutor.execute(new ShareListTask(ShareListActivity_.this, "", 0L, "", id));
    }

    @Override
    public void revokeShare(final String id) {
        // Queues a RevokeShareListTask the same way cancelShare does, carrying this activity and
        // the id.
        BackgroundExecutor.execute(new RevokeShareListTask(ShareListActivity_.this, "", 0L, "", id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareListActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which fragment constructor was
         * used. startForResult checks them in this order.
         */
        public android.support.v4.app.Fragment supportFragment;
        public Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ShareListActivity_.class);
        }

        /**
         * Both fragment constructors take their context from fragment.getActivity(), so the
         * fragment must be attached to an activity when the builder is made.
         */
        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareListActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShareListActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then the context. A
            // plain non-Activity context cannot receive a result, so that last branch starts the
            // intent without requestCode.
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

    /**
     * These private bridges let the static helpers reach super.cancelShare and super.revokeShare,
     * which the overrides above would otherwise hide.
     */
    private void superCancelShare(String id) {
        super.cancelShare(id);
    }

    private void superRevokeShare(String id) {
        super.revokeShare(id);
    }

}
