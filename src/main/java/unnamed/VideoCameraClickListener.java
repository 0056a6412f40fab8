/*
 * Click handler bound to one camera. On each click it builds an intent for UpdateActivity_ from
 * the fragment's context, attaches the CameraInfo captured at construction and starts that
 * activity. Different rows therefore open the update screen for their own camera.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.UpdateActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class VideoCameraClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo cameraInfo;

    public VideoCameraClickListener(VideoListFragment videoListFragment, CameraInfo cameraInfo) {
        this.fragment = videoListFragment;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void onClick(View view) {
        UpdateActivity_.intent(this.fragment.getContext()).cameraInfo(this.cameraInfo).start();
    }
}
