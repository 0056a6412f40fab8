/*
 * A Runnable that captures an activity, index and text at construction and passes them to
 * LoginActivity_.handleResult when it runs, on whichever thread runs it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.LoginActivity_;

public class LoginRunnable implements Runnable {

    public final LoginActivity_ activity;
    public final int index;
    public final String text;

    public LoginRunnable(LoginActivity_ activity, int index, String text) {
        this.activity = activity;
        this.index = index;
        this.text = text;
    }

    @Override
    public void run() {
        LoginActivity_.handleResult(activity, index, text);
    }
}
