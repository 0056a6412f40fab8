/*
 * Wraps a call to DkbFragment31_.showChart for the held fragment, so the chart is shown whenever
 * this runnable is run.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DkbFragment31_;

public class DkbFragment31ChartRunnable implements Runnable{
    public final DkbFragment31_ fragment;

    public DkbFragment31ChartRunnable(DkbFragment31_ fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        DkbFragment31_.showChart(fragment);
    }

}
