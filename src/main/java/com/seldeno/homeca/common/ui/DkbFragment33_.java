/*
 * Extends DkbFragment33 to copy the "camerain" argument into customerId, inflate its layout, bind
 * webView and run statistics loading and drawing on the right threads. loadStatistics hands a task
 * to the background executor, and the base implementation is reached through
 * callSuperLoadStatistics. The instance showChart queues a runnable on the UI thread. The static
 * showChart builds a one-series WebChart from trafficInValues and dayLabels and loads a bundled
 * HTML page into webView. webView is bound after view creation and cleared in onDestroyView, which
 * the draw check relies on.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.ChartSeries;
import unnamed.DkbFragment33LoadTask;
import unnamed.DkbFragmentRunnable;
import unnamed.WebChart;

public final class DkbFragment33_
    extends DkbFragment33
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public View contentView_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> beanMap_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are copied before super.onCreate, so customerId is set when the base class
        // runs; without the key it is left as it was.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("camerain")) {
                this.customerId = ((String) args_.getString("camerain"));
            }
        }
        // Registered on this fragment's notifier, so the notify in onViewCreated reaches
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = null;
        if (contentView_ == null) {
            // attachToRoot is false; the container only supplies layout parameters.
            contentView_ = ((View) inflater.inflate(2131362002, container, false));
        }
        return contentView_;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // After onDestroyView this returns null, so nothing binds to a dead view.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With webView cleared, a late draw request does nothing.
        webView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout without R.id.webView leaves webView null, and showChart then skips drawing.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void loadStatistics() {
        // Returns at once; the base loading runs later on a background thread.
        BackgroundExecutor.execute(new DkbFragment33LoadTask(this, "", 0L, ""));
    }

    @Override
    public void showChart() {
        // Only queues the drawing runnable on the UI thread with no delay; the drawing itself is
        // in the static overload.
        UiThreadExecutor.runTask("", new DkbFragmentRunnable(this), 0L);
    }

    public static void showChart(DkbFragment33_ fragment) {
        // Drawing needs an attached fragment, a live webView and loaded values; otherwise nothing
        // changes, and trafficInValues being null is the usual sign that loading has not finished.
        if ((!fragment.isDetached()&&(fragment.webView != null)&&(fragment.trafficInValues != null))) {
            // A new WebChart per draw replaces the old one, so the single series is not added
            // twice.
            fragment.chart = new WebChart(fragment.getActivity(), fragment.webView);
            ChartSeries series = new ChartSeries();
            series.setName("本月");
            series.setColor("#5b9ec9");
            series.setValue(fragment.trafficInValues);
            fragment.chart.getData().add(series);
            fragment.chart.setLabels(fragment.dayLabels);
            // The page is loaded last, after the series and labels are on the chart.
            fragment.webView.loadUrl("file:///android_asset/dkb.html");
        }
    }

    // Lets the background task run the superclass implementation.
    public static void callSuperLoadStatistics(DkbFragment33_ fragment) {
        fragment.superLoadStatistics();
    }

    public static DkbFragment33_.Builder builder() {
        return new DkbFragment33_.Builder();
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
        extends FragmentBuilder<DkbFragment33_.Builder, DkbFragment33>
    {


        @Override
        public DkbFragment33 build() {
            DkbFragment33_ fragment_ = new DkbFragment33_();
            // The builder's args become the fragment's arguments, which onCreate reads.
            fragment_.setArguments(args);
            return fragment_;
        }

        public DkbFragment33_.Builder camerain(String camerain) {
            args.putString("camerain", camerain);
            return this;
        }

    }

    private void superLoadStatistics() {
        // super.loadStatistics is only reachable from inside the subclass, so the static helper
        // uses this wrapper.
        super.loadStatistics();
    }

}
