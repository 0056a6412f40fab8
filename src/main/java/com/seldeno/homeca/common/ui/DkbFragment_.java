/*
 * Extends DkbFragment to load page titles from a string-array resource, take the "camerain"
 * argument, inflate a layout with a pager and a tab indicator, and then call setupViews. onCreate
 * installs this fragment's notifier around the base onCreate so that the notify in onViewCreated
 * reaches onViewChanged. onViewChanged binds both views before calling setupViews, and
 * onDestroyView clears them. There is no background work here, only the view lifecycle and a
 * builder that carries camerain.
 */
package com.seldeno.homeca.common.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.util.ui.IndexViewPager;
import com.viewpagerindicator.TabPageIndicator;

import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DkbFragment_
    extends DkbFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public View contentView_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> beanMap_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Resources come from the host activity, which is attached by onCreate.
        final Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // pageTitles is filled before super.onCreate and well before setupViews runs.
        this.pageTitles = resources_.getStringArray(2130837505);
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("camerain")) {
                this.camerain = ((String) args_.getString("camerain"));
            }
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = null;
        if (contentView_ == null) {
            // attachToRoot is false; the fragment manager attaches the returned view.
            contentView_ = ((View) inflater.inflate(2131361877, container, false));
        }
        return contentView_;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before inflation or after onDestroyView, so the views bound then are null.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Both views are cleared so they are not kept after the view hierarchy is gone.
        viewPager = null;
        tabIndicator = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((IndexViewPager) hasViews.internalFindViewById(R.id.pager));
        // A missing R.id.pager or R.id.tabIndicator leaves that field null, and setupViews then
        // gets a null view.
        tabIndicator = ((TabPageIndicator) hasViews.internalFindViewById(R.id.tabIndicator));
        // setupViews runs only after both views are bound, once per view creation.
        this.setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notification follows super.onViewCreated, so the views are bound and set up only after
        // the base callback returns.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DkbFragment_.Builder builder() {
        return new DkbFragment_.Builder();
    }

    @Override
    public<T > void putBean(Class<T> beanClass, T bean) {
        beanMap_.put(beanClass, bean);
    }

    @Override
    public<T > T getBean(Class<T> beanClass) {
        return (T) beanMap_.get(beanClass);
    }

    public static class Builder
        extends FragmentBuilder<DkbFragment_.Builder, DkbFragment>
    {


        @Override
        public DkbFragment build() {
            DkbFragment_ fragment_ = new DkbFragment_();
            // The builder's args become the fragment's arguments, which onCreate reads.
            fragment_.setArguments(args);
            return fragment_;
        }

        public DkbFragment_.Builder camerain(String camerain) {
            // Stored under the same "camerain" key that onCreate reads.
            args.putString("camerain", camerain);
            return this;
        }

    }

}
