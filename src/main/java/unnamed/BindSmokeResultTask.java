/*
 * Runnable that carries a bind result to BindSmokeActivity_: when run, it passes the stored
 * activity and ServiceResult2 to the static showBindResult, so the call can be queued on any
 * executor or handler.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.ui.BindSmokeActivity_;

public class BindSmokeResultTask implements Runnable {
  public final BindSmokeActivity_ activity;

  public final ServiceResult2 result;

  public BindSmokeResultTask(BindSmokeActivity_ activity, ServiceResult2 result) {
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void run() {
    BindSmokeActivity_.showBindResult(this.activity, this.result);
  }

}
