/*
 * Broadcast receiver that hands each received intent straight to the list activity's receive
 * method.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.XiaoyuListActivity_;

public class XiaoyuReceiver extends BroadcastReceiver {
    public final XiaoyuListActivity_ activity;

    public XiaoyuReceiver(XiaoyuListActivity_ activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.receiveXiaoyu(intent);
    }
}
