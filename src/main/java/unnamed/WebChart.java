/*
 * Feeds chart data to JavaScript in a WebView. The constructor enables JavaScript and registers
 * this object as "myObject". Page scripts then call the annotated getters, which return series,
 * labels and trend lines as Gson JSON, plus the chart type, an axis maximum and sizes in dips.
 * Callers fill the live series list from getData and set the labels and type beforehand.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class WebChart {

    public String[] labels;

    /**
     * Live list returned by getData; JSON, the axis maximum and sizes are computed from it at each
     * call.
     */
    public List<ChartSeries> series = new ArrayList<ChartSeries>();
    public Context context = null;
    public WebView webView;
    public String chartType = "column";

    public TrendCalculator trendCalculator;

    public WebChart(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        this.webView.addJavascriptInterface(this, "myObject");
        this.webView.getSettings().setJavaScriptEnabled(true);
        trendCalculator = new DefaultTrendCalculator();
    }

    public List<ChartSeries> getData() {
        return series;
    }

    @JavascriptInterface
    public int getH() {
        // Measured height converted to dips; it reads 0 until the view has been measured.
        return px2dip(webView.getMeasuredHeight());
    }

    @JavascriptInterface
    public String getJsonData() {
        Gson gs = new GsonBuilder().create();
        return gs.toJson(series);
    }

    @JavascriptInterface
    public String getJsonLabel() {
        Gson gs = new GsonBuilder().create();
        return gs.toJson(labels);
    }

    @JavascriptInterface
    public int getMaxY() {
        // Starting at 0 means negative values never lower the maximum, and an empty chart yields
        // 10.
        double max = 0;
        for (int i = 0; i < series.size(); i++) {
            for (double t : series.get(i).getValue()) {
                if (max < t) {
                    max = t;
                }
            }
        }
        int x = 10;
        while (max / x >= 10) {
            x *= 10;
        }
        // Rounds up to one step above the maximum, in steps of a power of ten. For 237, x becomes
        // 100, and ceil(2.37 + 1) * 100 = 400; for 50, x stays 10 and the result is 60.
        return (int) (Math.ceil((max / x) + 1) * x);
    }

    @JavascriptInterface
    public String getTrendJson() {
        List<ChartSeries> trends = new ArrayList<ChartSeries>();
        // The x values are the point indices 0..n-1, with n taken from the first series and shared
        // by every series.
        double[] x = new double[series.isEmpty() ? 0 : series.get(0).getValue().length];
        for (int i = 0; i < x.length; i++) {
            x[i] = i;
        }
        for (int n = 0; n < series.size(); n++) {
            ChartSeries currentSeries = series.get(n);
            double[] b = trendCalculator.trendData(x, currentSeries.getValue());
            // Each trend copies the color and name of its source series, with the values replaced
            // by the calculator's output.
            ChartSeries temp = new ChartSeries();
            temp.setColor(currentSeries.getColor());
            temp.setName(currentSeries.getName());
            temp.setValue(b);
            trends.add(temp);
        }

        Gson gs = new GsonBuilder().create();
        return gs.toJson(trends);
    }

    @JavascriptInterface
    public String getType() {
        return chartType;
    }

    @JavascriptInterface
    public int getW() {
        // Allows 40 dips per point of the first series, but never less than the view width. For
        // example, 12 points need 480, which beats a 360-dip-wide view.
        int size = series.isEmpty() ? 0 : series.get(0).getValue().length * 40;
        int webW = px2dip(webView.getMeasuredWidth());
        size = size > webW ? size : webW;
        return size;
    }

    public int px2dip(float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest dip; for example, 301 px at density
        // 2.0 gives 151.
        return (int) (pxValue / scale + 0.5f);
    }

    public int seriesCount() {
        return series.size();
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setType(String type) {
        this.chartType = type;
    }

}
