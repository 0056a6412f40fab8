/*
 * Extends DkbFragment32 to read series names from a string-array resource and the "camerain"
 * argument, inflate its layout, bind webView, and split statistics work between threads.
 * loadStatistics hands a task to the background executor, which reaches the base implementation
 * through callSuperLoadStatistics. The instance showChart queues a runnable on the UI thread. The
 * static showChart builds a two-series line chart from trafficInValues and trafficOutValues with
 * dayLabels and loads a bundled HTML page into webView. webView lives from view creation until
 * onDestroyView, and drawing is skipped outside that window.
 */
package com.seldeno.homeca.common.ui;

import android.content.res.Resources;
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
import unnamed.DkbFragment32LoadTask;
import unnamed.FragmentRefreshRunnable;
import unnamed.WebChart;

public final class DkbFragment32_
    extends DkbFragment32
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public View contentView_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> beanMap_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Resources come from the host activity, which is attached during onCreate, so
        // getActivity() is non-null here.
        final Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The names are loaded before super.onCreate. showChart reads indices 0 and 1, so the
        // array needs at least two entries or drawing throws ArrayIndexOutOfBoundsException.
        this.seriesNames = resources_.getStringArray(2130837507);
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("camerain")) {
                // The "camerain" argument is stored in customerId in this class.
                this.customerId = ((String) args_.getString("camerain"));
            }
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = null;
        if (contentView_ == null) {
            // attachToRoot is false; the fragment manager attaches the returned view itself.
            contentView_ = ((View) inflater.inflate(2131362002, container, false));
        }
        return contentView_;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null once the view is destroyed, so late bindings come back null.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing webView lets the static showChart skip drawing after the view is destroyed.
        webView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView is bound only after super.onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void loadStatistics() {
        // Returns at once; the base loading runs later on a background thread.
        BackgroundExecutor.execute(new DkbFragment32LoadTask(this, "", 0L, ""));
    }

    @Override
    public void showChart() {
        // This instance method only queues a runnable on the UI thread with no delay; the static
        // overload below does the drawing.
        UiThreadExecutor.runTask("", new FragmentRefreshRunnable(this), 0L);
    }

    public static void showChart(DkbFragment32_ fragment) {
        // Of the two series, only trafficInValues is checked; trafficOutValues is passed on as it is.
        if ((!fragment.isDetached()&&(fragment.webView != null)&&(fragment.trafficInValues != null))) {
            // A fresh WebChart per draw replaces the old one, so each draw starts with exactly two
            // series.
            fragment.chart = new WebChart(fragment.getActivity(), fragment.webView);
            ChartSeries inSeries = new ChartSeries();
            inSeries.setName(fragment.seriesNames[0]);
            inSeries.setColor("#5b9ec9");
            inSeries.setValue(fragment.trafficInValues);
            fragment.chart.getData().add(inSeries);
            ChartSeries outSeries = new ChartSeries();
            outSeries.setName(fragment.seriesNames[1]);
            outSeries.setColor("#e4af01");
            outSeries.setValue(fragment.trafficOutValues);
            fragment.chart.getData().add(outSeries);
            // This chart is set to "line"; the other fragments leave the type unset.
            fragment.chart.setType("line");
            fragment.chart.setLabels(fragment.dayLabels);
            // The page is loaded after both series, the type and the labels are set.
            fragment.webView.loadUrl("file:///android_asset/dkb.html");
        }
    }

    // Lets the background task run the superclass implementation.
    public static void callSuperLoadStatistics(DkbFragment32_ fragment) {
        fragment.superLoadStatistics();
    }

    public static DkbFragment32_.Builder builder() {
        return new DkbFragment32_.Builder();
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
        extends FragmentBuilder<DkbFragment32_.Builder, DkbFragment32>
    {


        @Override
        public DkbFragment32 build() {
            DkbFragment32_ fragment_ = new DkbFragment32_();
            // The builder's args become the fragment's arguments, which onCreate reads.
            fragment_.setArguments(args);
            return fragment_;
        }

        public DkbFragment32_.Builder camerain(String camerain) {
            // Stored under the "camerain" key that onCreate copies into customerId.
            args.putString("camerain", camerain);
            return this;
        }

    }

    private void superLoadStatistics() {
        // super.loadStatistics is only reachable from inside the subclass, so the static helper
        // calls it through this wrapper.
        super.loadStatistics();
    }

}
