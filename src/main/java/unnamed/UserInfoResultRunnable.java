/*
 * Runnable that delivers a stored ServiceResult to NewOpenCloudActivity_.handleUserInfoResult for
 * its activity, so the call can be queued on any executor or handler.
 */
package unnamed;

import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.ui.NewOpenCloudActivity_;

public class UserInfoResultRunnable implements Runnable {
  public final NewOpenCloudActivity_ activity;

  public final ServiceResult result;

  public UserInfoResultRunnable(NewOpenCloudActivity_ activity, ServiceResult result) {
    this.activity = activity;
    this.result = result;
  }

  @Override
  public void run() {
    NewOpenCloudActivity_.handleUserInfoResult(activity, result);
  }

}
