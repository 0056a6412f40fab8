/*
 * Runnable that calls the activity's superOnDevicesLoaded with a stored value, so the call can be
 * posted and run later.
 */
package unnamed;

import com.seldeno.homeca.common.ui.TxbPdActivity_;

public class TxbPdRunnable implements Runnable {
	public final TxbPdActivity_ activity;
	public final String value;

	public TxbPdRunnable(TxbPdActivity_ activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void run() {
		TxbPdActivity_.superOnDevicesLoaded(activity, value);
	}
}
