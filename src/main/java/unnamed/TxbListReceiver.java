/*
 * Passes each broadcast intent to onCommandReceived of the TxbListActivity_ given at construction;
 * the context argument is not used.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.TxbListActivity_;

/** Forwards received broadcasts to the activity. */
public class TxbListReceiver extends BroadcastReceiver {
    public final TxbListActivity_ activity;

    public TxbListReceiver(TxbListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.onCommandReceived(intent);
    }
}
