/*
 * Holds an activity and a force flag fixed at construction and, when run, passes both to
 * UnBindActivity_.applyFinishResult on whichever thread runs it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.UnBindActivity_;

public class UnBindRunnable
    implements Runnable
{
    public final UnBindActivity_ activity;
    public final boolean force;

    public UnBindRunnable(UnBindActivity_ unbindactivity_, boolean flag)
    {
        activity = unbindactivity_;
        force = flag;
    }

    public void run()
    {
        UnBindActivity_.applyFinishResult(activity, force);
    }
}
