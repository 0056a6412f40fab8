/*
 * Runnable that captures an activity and a path, then passes both to the static
 * TxbListActivity_.handlePath when run.
 */
package unnamed;

import com.seldeno.homeca.common.ui.TxbListActivity_;

public class TxbPathTask implements Runnable {
    public final TxbListActivity_ activity;
    public final String path;

    public TxbPathTask(TxbListActivity_ activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        TxbListActivity_.handlePath(activity, path);
    }
}
