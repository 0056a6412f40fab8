/*
 * Forwards every broadcast this receiver gets to the owning activity's receiveXiaoyu, passing the
 * intent unchanged, so the activity decides how to handle it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.XiaoyuManagerActivity_;

public class ManagerReceiver extends BroadcastReceiver {
    public final XiaoyuManagerActivity_ activity;

    public ManagerReceiver(XiaoyuManagerActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.receiveXiaoyu(intent);
    }
}
