/*
 * Charts one customer's inbound traffic as a single series in a WebView, using the statistics
 * request with code 3 for the current date. Each onResume runs loadStatistics on a background
 * thread. It copies the day labels and getTrafficIn values into fields, then calls showChart on
 * the UI thread to build the chart from them.
 */
package com.seldeno.homeca.common.ui;

import android.webkit.WebView;

import com.seldeno.homeca.common.bean.CustomerStatistics;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.ChartSeries;
import unnamed.WebChart;
import unnamed.StatisticsApi;

@EFragment(R.layout.dkb_fragment32_layout)
public class DkbFragment33 extends BaseFragment {
    public WebChart chart;
    public String[] dayLabels;
    @FragmentArg
    public String customerId;
    /**
     * Null until a request succeeds; a failed request leaves an earlier load in place, and
     * showChart redraws it.
     */
    public double[] trafficInValues;
    @ViewById
    public WebView webView;

    @Background
    public void loadStatistics() {
        ServiceResult ret = StatisticsApi.customerStatistics(new Date(), this.customerId, 3);
        if (ret.getResultCode() == TaskResult.OK) {
            List<CustomerStatistics> traffic = (List) ret.getReturnData();
            List<Double> inValues = new ArrayList();
            List<String> dayLabels = new ArrayList();
            // Labels and values are appended together, so index i of each describes the same
            // entry; an empty result gives empty arrays and a chart with no points.
            for (int i = 0; i < traffic.size(); i++) {
                CustomerStatistics st = (CustomerStatistics) traffic.get(i);
                inValues.add(Double.valueOf(st.getTrafficIn()));
                dayLabels.add(st.getDay());
            }
            this.dayLabels = new String[dayLabels.size()];
            dayLabels.toArray(this.dayLabels);
            this.trafficInValues = new double[inValues.size()];
            for (int i2 = 0; i2 < this.trafficInValues.length; i2++) {
                this.trafficInValues[i2] = ((Double) inValues.get(i2)).doubleValue();
            }
        }
        showChart();
    }

    @UiThread
    public void showChart() {
        if (!isDetached()) {
            if (this.trafficInValues == null) {
                return;
            }
            this.chart = new WebChart(getActivity(), this.webView);
            ChartSeries series1 = new ChartSeries();
            // Only one series, with a fixed name; no chart type is set here, unlike the two-week
            // chart.
            series1.setName("本月");
            series1.setColor("#5b9ec9");
            series1.setValue(this.trafficInValues);
            this.chart.getData().add(series1);
            this.chart.setLabels(this.dayLabels);
            this.webView.loadUrl("file:///android_asset/dkb.html");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadStatistics();
    }
}
