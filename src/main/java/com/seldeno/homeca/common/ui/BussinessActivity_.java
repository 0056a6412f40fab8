/*
 * Wraps BussinessActivity with view binding, a per-activity bean store and a typed launcher.
 * During onCreate it installs its own view-change notifier, registers itself as a listener, calls
 * initSettings, runs the parent's onCreate, restores the previous notifier and then inflates
 * activity_bussiness. Every setContentView overload forwards to the activity delegate and then
 * fires the notifier, which calls onViewChanged to bind the listView field and run afterViews.
 * Callers start the screen through one of the static intent methods and the nested builder.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BussinessActivity_
    extends BussinessActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it collects the listeners registered while it is current and is fired
     * after each setContentView.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class; putting the same class again replaces the earlier bean, and
     * getBean returns null for a class never stored.
     */
    public final Map<Class<?> , Object> initializedBeans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must bracket super.onCreate so that anything registering for view changes
        // during the parent's setup attaches to this instance's notifier rather than the previous
        // one.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // initSettings runs before the parent's onCreate, while this instance's notifier is
        // current.
        initSettings();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Runs after the notifier is restored; the overridden setContentView fires this instance's
        // notifier directly, so onViewChanged and afterViews run once the layout exists.
        setContentView(R.layout.activity_bussiness);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before afterViews so afterViews can use listView; a layout without this id leaves
        // the field null.
        listView = ((ListView) hasViews.internalFindViewById(R.id.listView));
        afterViews();
    }

    @Override
    public void setContentView(int layoutResId) {
        getDelegate().setContentView(layoutResId);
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

    @SuppressWarnings("unchecked")
    public static BussinessActivity_.BussinessActivityIntentBuilder_ intent(Context context) {
        return new BussinessActivity_.BussinessActivityIntentBuilder_(context);
    }

    public static BussinessActivity_.BussinessActivityIntentBuilder_ intent(Fragment fragment) {
        return new BussinessActivity_.BussinessActivityIntentBuilder_(fragment);
    }

    public static BussinessActivity_.BussinessActivityIntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BussinessActivity_.BussinessActivityIntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> void putBean(Class<T> beanClass, T bean) {
        initializedBeans_.put(beanClass, bean);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T> T getBean(Class<T> beanClass) {
        return ((T) initializedBeans_.get(beanClass));
    }

    public static class BussinessActivityIntentBuilder_
        extends ActivityIntentBuilder<BussinessActivity_.BussinessActivityIntentBuilder_>
    {

        public Fragment fragment_;
        public android.support.v4.app.Fragment fragmentSupport_;

        public BussinessActivityIntentBuilder_(Context context) {
            super(context, BussinessActivity_.class);
        }

        public BussinessActivityIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BussinessActivity_.class);
            fragment_ = fragment;
        }

        public BussinessActivityIntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BussinessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context; any other context gets a plain startActivity, so requestCode is unused and
            // no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
