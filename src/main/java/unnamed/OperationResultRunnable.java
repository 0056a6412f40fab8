/*
 * Runnable that passes the fragment and an int result code to the static
 * NewSystemSetFragment_.handleOperationResult when run.
 */
package unnamed;

import com.seldeno.homeca.common.ui.NewSystemSetFragment_;

public class OperationResultRunnable implements Runnable {
    public final NewSystemSetFragment_ fragment;
    public final int result;

    public OperationResultRunnable(NewSystemSetFragment_ fragment, int result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        NewSystemSetFragment_.handleOperationResult(fragment, result);
    }
}
