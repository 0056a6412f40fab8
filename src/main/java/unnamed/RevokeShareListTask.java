/*
 * Background task that revokes one share, named by shareId, through
 * ShareListActivity_.callSuperRevokeShare when the BackgroundExecutor runs it.
 */
package unnamed;

import com.seldeno.homeca.common.ui.ShareListActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class RevokeShareListTask
  extends BackgroundExecutor.Task
{
  public final ShareListActivity_ activity;
  public final String shareId;
  
  public RevokeShareListTask(ShareListActivity_ activity, String id, long delay, String serial, String shareId)
  {
    super(id, delay, serial);
    this.activity = activity;
    this.shareId = shareId;
  }
  
  @Override
  public void execute()
  {
    try
    {
      ShareListActivity_.callSuperRevokeShare(activity, shareId);
      return;
    }
    catch (Throwable throwable)
    {
      // Failures, errors included, go to the default uncaught-exception handler instead of ending
      // silently on the executor thread.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
