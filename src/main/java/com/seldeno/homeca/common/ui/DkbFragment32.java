/*
 * Charts one customer's inbound traffic for the current date against the same figures one week
 * earlier, as two line series in a WebView. Each onResume starts loadStatistics on a background
 * thread. loadStatistics makes two StatisticsApi calls and lines the results up by index into the
 * fields dayLabels, trafficInValues and trafficOutValues. It then hands off to showChart on the UI
 * thread, which reads only those fields, so they carry the state between the two threads.
 */
package com.seldeno.homeca.common.ui;

import android.webkit.WebView;

import com.seldeno.homeca.common.bean.CustomerStatistics;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import unnamed.ChartSeries;
import unnamed.WebChart;
import unnamed.StatisticsApi;

@EFragment(R.layout.dkb_fragment32_layout)
public class DkbFragment32 extends BaseFragment {
    public WebChart chart;
    /**
     * Axis labels, one per aligned position and the same length as both value arrays once a load
     * succeeds.
     */
    public String[] dayLabels;
    @FragmentArg
    public String customerId;
    /**
     * Filled from a string array resource; showChart reads entries 0 and 1, so the array needs at
     * least two entries.
     */
    @StringArrayRes
    public String[] seriesNames;
    /**
     * Null until a load succeeds; showChart draws nothing while it is null.
     */
    public double[] trafficInValues;
    /**
     * Holds last week's getTrafficIn values, not outbound figures, at the same positions as
     * trafficInValues.
     */
    public double[] trafficOutValues;
    @ViewById
    public WebView webView;

    @Background
    public void loadStatistics() {
        Date now = new Date();
        // The same code 2 is passed again for the last-week request below.
        ServiceResult ret = StatisticsApi.customerStatistics(now, this.customerId, 2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // one week back (Calendar.WEEK_OF_YEAR)
        calendar.add(3, -1);
        Date lastWeek = calendar.getTime();
        // If either request fails, the fields keep whatever an earlier resume stored, and
        // showChart still runs, redrawing that older data or nothing.
        if (ret.getResultCode() == TaskResult.OK) {
            int dayCount;
            List<CustomerStatistics> traffic = (List) ret.getReturnData();
            ret = StatisticsApi.customerStatistics(lastWeek, this.customerId, 2);
            if (ret.getResultCode() == TaskResult.OK) {
                List<CustomerStatistics> lastWeekTraffic = (List) ret.getReturnData();
                List<Double> inValues = new ArrayList();
                List<String> dayLabels = new ArrayList();
                List<Double> outValues = new ArrayList();
                // Positions follow this week's list, and last week's length decides only when this
                // week is empty. Example: 3 entries now and 7 last week give 3 positions, dropping
                // last week's other 4; 0 now and 5 last week give 5 positions with this-week
                // values of 0.
                if (traffic.size() > 0) {
                    dayCount = traffic.size();
                } else {
                    dayCount = lastWeekTraffic.size();
                }
                for (int i = 0; i < dayCount; i++) {
                    String day;
                    if (i < traffic.size()) {
                        CustomerStatistics st = (CustomerStatistics) traffic.get(i);
                        inValues.add(Double.valueOf(st.getTrafficIn()));
                        day = st.getDay();
                    } else {
                        inValues.add(Double.valueOf(0.0d));
                        day = "";
                    }
                    // Last week's day label replaces this week's at the same index whenever last
                    // week has that index.
                    if (i < lastWeekTraffic.size()) {
                        outValues.add(Double.valueOf(((CustomerStatistics) lastWeekTraffic.get(i)).getTrafficIn()));
                        day = ((CustomerStatistics) lastWeekTraffic.get(i)).getDay();
                    } else {
                        outValues.add(Double.valueOf(0.0d));
                    }
                    dayLabels.add(day);
                }
                // The three lists grew together one entry per position, so the arrays stay
                // index-aligned for the chart.
                this.dayLabels = new String[dayLabels.size()];
                dayLabels.toArray(this.dayLabels);
                this.trafficInValues = new double[inValues.size()];
                for (dayCount = 0; dayCount < this.trafficInValues.length; dayCount++) {
                    this.trafficInValues[dayCount] = ((Double) inValues.get(dayCount)).doubleValue();
                }
                this.trafficOutValues = new double[outValues.size()];
                for (dayCount = 0; dayCount < this.trafficOutValues.length; dayCount++) {
                    this.trafficOutValues[dayCount] = ((Double) outValues.get(dayCount)).doubleValue();
                }
            }
        }
        showChart();
    }

    @UiThread
    public void showChart() {
        // A detached fragment gets no chart.
        if (!isDetached()) {
            if (this.trafficInValues == null) {
                return;
            }
            // A new WebChart is built on each call, so series are not added twice across resumes.
            this.chart = new WebChart(getActivity(), this.webView);
            ChartSeries series1 = new ChartSeries();
            series1.setName(this.seriesNames[0]);
            series1.setColor("#5b9ec9");
            series1.setValue(this.trafficInValues);
            this.chart.getData().add(series1);
            ChartSeries series2 = new ChartSeries();
            series2.setName(this.seriesNames[1]);
            series2.setColor("#e4af01");
            series2.setValue(this.trafficOutValues);
            this.chart.getData().add(series2);
            this.chart.setType("line");
            this.chart.setLabels(this.dayLabels);
            // Series, chart type and labels are all set before the asset page is loaded into the
            // view.
            this.webView.loadUrl("file:///android_asset/dkb.html");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both weeks are fetched again each time the fragment resumes.
        loadStatistics();
    }
}
