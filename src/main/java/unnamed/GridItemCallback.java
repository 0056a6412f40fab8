/*
 * Item callbacks for the photo list: removal deletes the file only when asked to remove it from
 * storage, and the select action removes items through the owner fragment's action mode helper.
 */
package unnamed;

import com.seldeno.homeca.common.ui.ImageGridFragment;
import com.seldeno.homeca.common.util.ui.PhotoExpandableListView;

public class GridItemCallback implements PhotoExpandableListView.ExpandableGroupAdapter.ItemActionCallback {
    public final StoragePermissionCallback owner;

    public GridItemCallback(StoragePermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public boolean removeItem(String item, Boolean fromStorage) {
        if (fromStorage){
            return AppConfig.deleteFile(item);
        } else {
            return false;
        }
    }

    @Override
    public void selectActionRes() {
        ImageGridFragment.getActionModeHelper(this.owner.fragment).iterateAndRemoveItem();
    }
}
