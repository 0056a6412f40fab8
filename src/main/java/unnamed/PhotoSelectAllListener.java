/*
 * Passes the grid adapter's select-all notification on to the owning expandable group adapter.
 * Each onSelectedAll flag is handed unchanged to that adapter's selectAll, so selecting all in the
 * grid selects all in the group list.
 */
package unnamed;

import com.seldeno.homeca.common.util.ui.GridViewOfExpandableListView;
import com.seldeno.homeca.common.util.ui.PhotoExpandableListView;

public class PhotoSelectAllListener implements GridViewOfExpandableListView.GridAdapter.SelectedChangedListener {
    public final PhotoExpandableListView.ExpandableGroupAdapter owner;

    public PhotoSelectAllListener(PhotoExpandableListView.ExpandableGroupAdapter expandablegroupadapter) {
        this.owner = expandablegroupadapter;
    }

    @Override
    public void onSelectedAll(boolean isAllSelected) {
        this.owner.selectAll(isAllSelected);
    }
}
