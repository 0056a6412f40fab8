/*
 * Holds an activity and two ints so that a later run can call TransActivity_.applyValues with
 * them, passing the ints in constructor order.
 */
package unnamed;

import com.seldeno.homeca.common.ui.TransActivity_;

public class TransActivityRunnable implements Runnable {
    public final int firstArg;
    public final TransActivity_ activity;
    public final int secondArg;

    public TransActivityRunnable(TransActivity_ transActivity, int i, int i2) {
        this.activity = transActivity;
        this.firstArg = i;
        this.secondArg = i2;
    }

    @Override
    public void run() {
        TransActivity_.applyValues(this.activity, this.firstArg, this.secondArg);
    }
}
