package unnamed;

import android.support.v4.R;

import com.seldeno.homeca.common.ui.ImageGridFragment;
import com.seldeno.homeca.common.util.ui.PhotoExpandableListView;

import java.io.File;
import java.util.TreeMap;

public class StoragePermissionCallback implements PermissionHelper.PermissionCallback {

    public final ImageGridFragment fragment;

    public StoragePermissionCallback(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void granted() {
        String webpath = AppConfig.photoPath;
        File sourcefile = new File(webpath);
        // The photo path must be an existing readable directory; otherwise listFiles returns null
        // and this throws.
        int fileCount = sourcefile.listFiles().length;
        // Reload the photo list only when the number of files has changed.
        if (ImageGridFragment.getSelectedPosition(fragment) != fileCount) {
            ImageGridFragment.setSelectedImages(fragment,
                    AppConfig.getPhotoFilesSortDate(webpath,
                            ImageGridFragment.getCameraInfo(fragment).getCamerain()));
            // Copying into a TreeMap makes the groups iterate in key order.
            ImageGridFragment.setSelectedImages(fragment, new TreeMap<>(ImageGridFragment.getSelectedImages(fragment)));
            ImageGridFragment.setActionModeHelper(fragment, new PhotoExpandableListView.ExpandableGroupAdapter(fragment.getBaseActivity(),
                    ImageGridFragment.getSelectedImages(fragment), 2131361947, R.id.title,
                    2131361950, com.avast.android.dialogs.R.id.image,
                    new GalleryItemClickListener(this), null));
            // The item callback is set before the adapter is attached to the list.
            ImageGridFragment.getActionModeHelper(fragment).setmCustomActionCallBack(new GridItemCallback(this));
            ImageGridFragment.getPhotoList(fragment).setAdapter(ImageGridFragment.getActionModeHelper(fragment));
        }
    }

    @Override
    public void refused() {

    }
}
