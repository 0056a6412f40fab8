/*
 * Wraps a HaikangWifiSetActivity_ in a Runnable so that, when the Runnable is run later, the
 * static runUiTask is called with that same activity.
 */
package unnamed;

import com.seldeno.homeca.common.ui.HaikangWifiSetActivity_;

public class HaikangWifiSetRunnable implements java.lang.Runnable {
    public final HaikangWifiSetActivity_ activity;

    public HaikangWifiSetRunnable(HaikangWifiSetActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HaikangWifiSetActivity_.runUiTask(this.activity);
    }
}
