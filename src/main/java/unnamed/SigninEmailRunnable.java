/*
 * Holds an activity and an int so that running it later calls the activity's static handleValue
 * with both.
 */
package unnamed;

import com.seldeno.homeca.common.ui.SigninEmailListActivity_;

public class SigninEmailRunnable implements Runnable {

    public final SigninEmailListActivity_ activity;
    public final int value;

    public SigninEmailRunnable(SigninEmailListActivity_ activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        SigninEmailListActivity_.handleValue(activity, value);
    }
}
