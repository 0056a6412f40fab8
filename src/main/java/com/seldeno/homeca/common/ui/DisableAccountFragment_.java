/*
 * Binds DisableAccountFragment's checkBox. onCreate makes this instance's notifier current around
 * the parent's onCreate, so its own registration as listener lands there. onCreateView keeps the
 * parent's view as rootView_, and onViewCreated fires the notifier so that onViewChanged finds
 * checkBox inside rootView_ and then calls initViews. onDestroyView drops the root and the
 * checkbox, and the builder creates instances with its arguments.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.support.v4.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DisableAccountFragment_
    extends DisableAccountFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public View rootView_;
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static DisableAccountFragmentBuilder builder() {
        return new DisableAccountFragmentBuilder();
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Returns null when no bean was put under that class.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public<T extends View > T internalFindViewById(int id) {
        View view = rootView_;
        // Returns null until rootView_ is set and again after onDestroyView clears it.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever the parent returns becomes the root for view lookups; if it returns null, every
        // lookup yields null.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView_ = null;
        checkBox = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView textView = ((TextView) hasViews.internalFindViewById(R.id.text));
        // The checkbox is bound before initViews runs, so initViews can use it.
        checkBox = ((CheckBox) hasViews.internalFindViewById(2131230900));
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires the notifier once rootView_ is set, so the lookups in onViewChanged can succeed.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class DisableAccountFragmentBuilder
        extends FragmentBuilder<DisableAccountFragmentBuilder, DisableAccountFragment>
    {


        @Override
        public DisableAccountFragment build() {
            DisableAccountFragment_ fragment_ = new DisableAccountFragment_();
            // The builder's args become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
