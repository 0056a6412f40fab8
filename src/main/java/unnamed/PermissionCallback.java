package unnamed;

import com.ixtevan.sjkd.xk.R;

import com.seldeno.homeca.common.ui.LocalRecordFragment;
import com.seldeno.homeca.common.util.ui.PhotoExpandableListView;

import java.util.TreeMap;

public class PermissionCallback implements PermissionHelper.PermissionCallback {

    public final LocalRecordFragment fragment;

    public PermissionCallback(LocalRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void granted() {
        String webpath = AppConfig.photoPath;
        // Photos come from the shared photo path, filtered to this camera's camerain.
        LocalRecordFragment.setGroupedPhotos(fragment,
                AppConfig.getPhotoFilesSortDate(webpath,
                        LocalRecordFragment.getCameraInfo(fragment).getCamerain()));
        // Copying into a TreeMap makes the groups iterate in key order.
        LocalRecordFragment.setGroupedPhotos(fragment, new TreeMap<>(LocalRecordFragment.getGroupedPhotos(fragment)));
        // The adapter is built from the sorted map, so it must come after the TreeMap copy.
        LocalRecordFragment.setPhotoAdapter(fragment, new PhotoExpandableListView.ExpandableGroupAdapter(fragment.getBaseActivity(),
                LocalRecordFragment.getGroupedPhotos(fragment), R.layout.record_group_item, R.id.title,
                R.layout.photo_grid_item, R.id.image,
                new GalleryItemClickListener(this), null));
        // The item callback is set before the adapter is attached to the list.
        LocalRecordFragment.getPhotoAdapter(fragment).setmCustomActionCallBack(new RecordRemoveListener(this));
        // Before the fragment's view is built, the view takes the adapter when it is made
        if (fragment.photoList != null) {
            fragment.photoList.setAdapter(LocalRecordFragment.getPhotoAdapter(fragment));
        }
    }

    /**
     * On refusal nothing is loaded; the photo list keeps whatever adapter it had.
     */
    @Override
    public void refused() {

    }
}
