/*
 * When run, calls syncState on the fragment's drawerToggle. Wrapping the call in a Runnable lets
 * it be posted and run later rather than immediately.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;

public class SyncStateRunnable implements java.lang.Runnable {
    public final NewSystemSetFragment fragment;

    public SyncStateRunnable(NewSystemSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.drawerToggle.syncState();
    }
}
