package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.NewOpenCloudActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

/**
 * Opens the cloud-storage page for the camera selected in the list.
 */
public class OpenCloudStorageListener implements View.OnClickListener {
    public final VideoListFragment fragment;

    public OpenCloudStorageListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // fragment.cameraInfo is read at click time, so it is the camera selected at that moment.
        NewOpenCloudActivity_.intent(fragment).cameraInfo(fragment.cameraInfo).start();
    }
}
