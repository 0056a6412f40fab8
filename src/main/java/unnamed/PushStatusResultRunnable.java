package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment_;

public class PushStatusResultRunnable implements Runnable {
    public final NewSystemSetFragment_ fragment;
    public final boolean value;

    public PushStatusResultRunnable(NewSystemSetFragment_ fragment, boolean value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run() {
        NewSystemSetFragment_.handlePushStatusResult(fragment, value);
    }
}
