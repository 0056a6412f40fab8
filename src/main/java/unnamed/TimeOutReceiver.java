/*
 * Broadcast receiver that forwards each intent it gets to the activity's onTimeout; which
 * broadcasts reach it depends on how it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.TxbPdActivity_;

public class TimeOutReceiver extends BroadcastReceiver {
    public final TxbPdActivity_ activity;

    public TimeOutReceiver(TxbPdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onTimeout(intent);
    }
}
