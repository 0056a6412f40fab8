package unnamed;

import com.seldeno.homeca.common.ui.TxbPdActivity_;

/**
 * Defers superOnAddResult for the given code on the captured activity until the runnable is run.
 */
public class TxbPdUpdateRunnable implements Runnable {
    public final TxbPdActivity_ activity;
    public final int index;

    public TxbPdUpdateRunnable(final TxbPdActivity_ activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        TxbPdActivity_.superOnAddResult(activity, index);
    }
}
