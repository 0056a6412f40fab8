/*
 * Runnable that, when run, calls XiaoyuAddActivity_.runUiAction on the held activity on whichever
 * thread executes it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.XiaoyuAddActivity_;

public class XiaoyuAddRunnable implements Runnable {
    public final XiaoyuAddActivity_ activity;

    public XiaoyuAddRunnable(XiaoyuAddActivity_ xiaoyuAddActivity_) {
        this.activity = xiaoyuAddActivity_;
    }

    @Override
    public void run() {
        XiaoyuAddActivity_.runUiAction(this.activity);
    }
}
