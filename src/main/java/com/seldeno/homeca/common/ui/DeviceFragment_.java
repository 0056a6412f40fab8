/*
 * Supplies the view layer of DeviceFragment. onCreateView inflates a fixed layout into rootView_,
 * and onViewCreated fires this instance's notifier. That calls onViewChanged, which looks up
 * viewPager and indicator inside rootView_ and then runs afterViews. onCreate makes
 * viewChangedNotifier_ current while it registers itself as listener and runs afterInject and the
 * parent's onCreate, then puts the earlier notifier back. onDestroyView clears the root and both
 * view fields, and the nested builder creates instances carrying its arguments.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceFragment_
    extends DeviceFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public View rootView_;
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static DeviceFragmentBuilder builder() {
        return new DeviceFragmentBuilder();
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Returns null when nothing was put under that class; the cast is unchecked, so a bean
        // stored under a mismatched class only fails where the caller uses it.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public<T extends View > T internalFindViewById(int id) {
        View view = rootView_;
        // rootView_ is set only between onCreateView and onDestroyView, so lookups outside that
        // span give null.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        afterInject();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first makes the check below always pass, so each call inflates a fresh layout.
        rootView_ = null;
        if (rootView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView_ = inflater.inflate(2131361922, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        viewPager = null;
        indicator = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both lookups go through internalFindViewById, so they yield null if rootView_ is not
        // set.
        viewPager = ((ViewPager) hasViews.internalFindViewById(2131231275));
        indicator = ((TabPageIndicator) hasViews.internalFindViewById(2131231129));
        afterViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after rootView_ was set in onCreateView, so the lookups in
        // onViewChanged can find the views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class DeviceFragmentBuilder
        extends FragmentBuilder<DeviceFragmentBuilder, DeviceFragment>
    {


        @Override
        public DeviceFragment build() {
            DeviceFragment_ fragment_ = new DeviceFragment_();
            // The args collected by the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
