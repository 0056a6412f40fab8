/*
 * Item callback for a list of recording files: removeItem deletes a file and, for videos, its
 * thumbnail, while selectActionRes asks the photo adapter of the owner's fragment to run
 * iterateAndRemoveItem.
 */
package unnamed;

import com.seldeno.homeca.common.ui.LocalRecordFragment;
import com.seldeno.homeca.common.util.ui.PhotoExpandableListView;

public class RecordRemoveListener implements
        PhotoExpandableListView.ExpandableGroupAdapter.ItemActionCallback {
    public final PermissionCallback owner;

    public RecordRemoveListener(PermissionCallback permissionCallback) {
        owner = permissionCallback;
    }

    @Override
    public boolean removeItem(String groupKey, Boolean childKey) {
        // childKey is unboxed here, so it must be non-null; false skips deletion and reports
        // false.
        if (childKey) {
            // Remove the thumbnail next to the video first
            if (groupKey.endsWith(".mp4"))
                AppConfig.deleteFile(groupKey.replace(".mp4", ".jpg"));
            // For "clip.mp4" this first deletes "clip.jpg", then returns whether "clip.mp4" itself
            // was deleted; the thumbnail result is ignored.
            return AppConfig.deleteFile(groupKey);
        }
        return false;
    }

    @Override
    public void selectActionRes() {
        LocalRecordFragment.getPhotoAdapter(owner.fragment).iterateAndRemoveItem();
    }

}
