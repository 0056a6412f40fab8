/*
 * Runnable that stores a fragment and a boolean so the static handlePushToggleResult can be called
 * with them on whichever thread later runs it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment_;

public class PushToggleResultRunnable implements Runnable {
    public final NewSystemSetFragment_ fragment;
    public final boolean value;

    public PushToggleResultRunnable(NewSystemSetFragment_ newSystemSetFragment_, boolean b3) {
        fragment = newSystemSetFragment_;
        value = b3;
    }

    @Override
    public void run() {
        NewSystemSetFragment_.handlePushToggleResult(fragment, value);
    }
}
