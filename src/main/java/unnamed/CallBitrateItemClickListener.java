/*
 * Click listener that opens the share-settings activity for the camera it was built with, passing
 * it through the intent builder's cameraInfo extra.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.ShareSetActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class CallBitrateItemClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public CallBitrateItemClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The fragment starts the activity, so the camera shown is the one fixed at construction.
        ShareSetActivity_.intent(fragment).cameraInfo(info).start();
    }
}
