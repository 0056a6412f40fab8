/*
 * Click listener for one row of the share list: it selects the item at its stored position through
 * the adapter's activity, then tells that activity an item was selected.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.ShareListActivity;

public class ShareItemClickListener implements View.OnClickListener {
    public final ShareListActivity.ShareListAdapter owner;
    public final int position;

    public ShareItemClickListener(ShareListActivity.ShareListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        ShareListActivity.selectShareItem(owner.activity, position);
        owner.activity.onShareItemSelected();
    }
}
