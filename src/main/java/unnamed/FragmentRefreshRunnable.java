/*
 * Runnable holding one fragment; running it passes that fragment to the static
 * DkbFragment32_.showChart.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DkbFragment32_;

public class FragmentRefreshRunnable implements Runnable{
	public final DkbFragment32_ fragment;
	public FragmentRefreshRunnable(DkbFragment32_ fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
	    DkbFragment32_.showChart(this.fragment);
	}
}
