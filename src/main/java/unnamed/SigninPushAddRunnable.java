/*
 * Wraps a call to SigninPushAddActivity_.updateUi for the stored activity in a Runnable, so it
 * runs later on whichever thread runs this.
 */
package unnamed;

import com.seldeno.homeca.common.ui.SigninPushAddActivity_;

public class SigninPushAddRunnable
    implements Runnable
{

    public final SigninPushAddActivity_ activity;

    public SigninPushAddRunnable(SigninPushAddActivity_ signinpushaddactivity_)
    {
        activity = signinpushaddactivity_;
    }

    public void run()
    {
        SigninPushAddActivity_.updateUi(activity);
    }
}
