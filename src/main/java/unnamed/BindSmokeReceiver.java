/*
 * Broadcast receiver tied to one BindSmokeActivity_ that hands each received intent to that
 * activity's handleIntent and ignores the context argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.BindSmokeActivity_;

public class BindSmokeReceiver extends BroadcastReceiver {
  public final BindSmokeActivity_ activity;

  public BindSmokeReceiver(BindSmokeActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    this.activity.handleIntent(intent);
  }

}
