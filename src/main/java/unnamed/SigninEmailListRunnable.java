/*
 * Runnable wrapper that, when it runs, hands the held SigninEmailListActivity_ to that class's
 * static runPendingTask method.
 */
package unnamed;

import com.seldeno.homeca.common.ui.SigninEmailListActivity_;

public class SigninEmailListRunnable implements Runnable {
    public final SigninEmailListActivity_ activity;

    public SigninEmailListRunnable(SigninEmailListActivity_ signinEmailListActivity_) {
        activity = signinEmailListActivity_;
    }

    @Override
    public void run() {
        SigninEmailListActivity_.runPendingTask(activity);
    }
}
