/*
 * Runs the static DkbFragment33_.showChart for the fragment captured at construction, so that call
 * can be scheduled as a Runnable.
 */
package unnamed;

import com.seldeno.homeca.common.ui.DkbFragment33_;

public class DkbFragmentRunnable implements Runnable{
	public final DkbFragment33_ fragment;
	public DkbFragmentRunnable(DkbFragment33_ fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
	    DkbFragment33_.showChart(this.fragment);
	}
}
