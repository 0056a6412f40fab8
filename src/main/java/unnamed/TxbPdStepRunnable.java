/*
 * Holds a TxbPdActivity_ fixed at construction, so its step update can be passed around and run as
 * a Runnable.
 */
package unnamed;

import com.seldeno.homeca.common.ui.TxbPdActivity_;

public class TxbPdStepRunnable implements Runnable{
    public final TxbPdActivity_ activity;

    public TxbPdStepRunnable(TxbPdActivity_ txbPdActivity_) {
        activity = txbPdActivity_;
    }

    /**
     * Delegates to the activity's static step update (superUpdateStep).
     */
    @Override
    public void run() {
        TxbPdActivity_.superUpdateStep(activity);
    }
}
