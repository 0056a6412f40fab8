/*
 * Background task that hands its three scheduling arguments to BackgroundExecutor.Task unchanged
 * and, when executed, runs LoginActivity_.runInBackground with the stored activity and token.
 */
package unnamed;

import com.seldeno.homeca.common.ui.LoginActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class TokenLoginTask extends BackgroundExecutor.Task
{
    public final LoginActivity_ activity;
    public final String token;

    public TokenLoginTask(LoginActivity_ loginactivity_, String s, long l, String s1, String s2)
    {
        super(s, l, s1);
        activity = loginactivity_;
        token = s2;
    }

    public void execute()
    {
        try
        {
            LoginActivity_.runInBackground(activity, token);
        }
        catch (Throwable throwable)
        {
            // Nothing is rethrown; any Throwable goes to the default uncaught exception handler
            // instead.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
