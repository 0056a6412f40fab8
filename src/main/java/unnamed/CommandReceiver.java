/*
 * Passes every broadcast intent it receives straight to the activity's onCommandReceived and
 * ignores the context; the activity is fixed at construction.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.TxbPdActivity_;

public class CommandReceiver extends BroadcastReceiver {
    public final TxbPdActivity_ activity;

    public CommandReceiver(TxbPdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onCommandReceived(intent);
    }
}
