/*
 * Extends PrivacyFragment to bind its three views and run setupViews once the fragment's view
 * exists. onCreate makes this fragment's notifier current and registers the fragment as its
 * listener. onCreateView keeps the root view that the lookups search. onViewCreated fires the
 * notifier, so onViewChanged binds the views and calls setupViews. onDestroyView clears the root
 * view and the bound views, and the builder makes instances with preset arguments.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyFragment_
    extends PrivacyFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This is the search root for internalFindViewById; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    public View rootView;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static PrivacyFragmentBuilder_ builder() {
        return new PrivacyFragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View rootView = this.rootView;
        // Returns null before onCreateView or after onDestroyView, because no root view exists
        // then.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before registering so this fragment listens on
        // onViewChangedNotifier_, then the displaced notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever super returns is kept as the root for view lookups.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root and the bound views are cleared so the fragment holds no stale views; the next
        // onCreateView and onViewCreated bind fresh ones.
        rootView = null;
        webView = null;
        agreeCheckBox = null;
        policyText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = hasViews.internalFindViewById(R.id.webView);
        agreeCheckBox = hasViews.internalFindViewById(R.id.agreeCheckBox);
        policyText = hasViews.internalFindViewById(R.id.policyText);
        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding waits until here because the view has to exist before internalFindViewById can
        // find anything.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public static class PrivacyFragmentBuilder_
        extends FragmentBuilder<PrivacyFragmentBuilder_, PrivacyFragment>
    {


        @Override
        public PrivacyFragment build() {
            // A fragment built here gets no content field, so setupViews shows content only if
            // args holds a "content" entry.
            PrivacyFragment_ fragment_ = new PrivacyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
