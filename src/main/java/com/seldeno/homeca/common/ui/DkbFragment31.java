/*
 * Loads one day's customer statistics for camerain off the main thread each time the fragment
 * resumes. It keeps the entries whose day string lies between "09:00" and "22:00" and stores their
 * labels and traffic-in values in fields. drawChart then runs on the UI thread and turns those
 * arrays into a WebChart series over the web view, which loads a local chart page.
 */
package com.seldeno.homeca.common.ui;

import android.webkit.WebView;

import com.seldeno.homeca.common.bean.CustomerStatistics;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.ChartSeries;
import unnamed.StatisticsApi;
import unnamed.WebChart;

@EFragment(2131362002)
public class DkbFragment31 extends BaseFragment {
	@ViewById
	public WebView webView;
	
	@FragmentArg
	public String camerain;
	
	
	public WebChart chart;

	public String[] labels;

	public double[] trafficIn;

	@Background
	public void loadStatistics() {

		ServiceResult result = StatisticsApi.customerStatistics(new Date(), camerain, 1);

		// On a failed request the arrays keep their earlier values, or stay null if nothing has
		// loaded yet.
		if (result.getResultCode() == TaskResult.OK) {
			List<CustomerStatistics> cses = (List<CustomerStatistics>) result.getReturnData();
			List<Double> ins = new ArrayList<Double>();
			List<String> dates = new ArrayList<String>();

			for (int i = 0; i < cses.size(); i++) {
				//获取9：00 以后和22：00 以前的数据
				if (cses.get(i).getDay().compareTo("09:00") >= 0 && cses.get(i).getDay().compareTo("22:00") <= 0) {
					CustomerStatistics cs = cses.get(i);
					ins.add(Double.valueOf(cs.getTrafficIn()));
					dates.add(cs.getDay());
				}

			}

			labels = new String[dates.size()];
			dates.toArray(labels);

			this.trafficIn = new double[ins.size()];
			for (int j = 0; j < trafficIn.length; j++) {
				// Each Double from the list is unboxed into the primitive array that the chart
				// series takes.
				this.trafficIn[j] = ins.get(j);
			}

		}
		// drawChart is called even after a failure, which redraws any earlier data or returns
		// early while trafficIn is null.
		drawChart();

	}

	@UiThread
	public void drawChart() {
		// The background load can finish after the fragment has been detached, and then nothing is
		// drawn.
		if(isDetached()) {
			return;
		}
		if(trafficIn==null) {
			return;
		}
		// A new chart is built on each draw, and its series and labels are filled in before the
		// page is loaded.
		chart = new WebChart(getActivity(), webView);
		ChartSeries serie1 = new ChartSeries();
		serie1.setName("本日");
		serie1.setColor("#5b9ec9");
		serie1.setValue(trafficIn);
		chart.getData().add(serie1);
		chart.setLabels(labels);
		webView.loadUrl("file:///android_asset/dkb.html");
		
	}
	@Override
	public void onResume() {
		super.onResume();
		loadStatistics();
	}

}
