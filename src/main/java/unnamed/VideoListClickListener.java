/*
 * Each click asks the fragment to open a camera page of type 4 for the CameraInfo captured at
 * construction, the same one for every click.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class VideoListClickListener implements View.OnClickListener{
    public final CameraInfo cameraInfo;
    public final VideoListFragment fragment;
    public VideoListClickListener(VideoListFragment fragment, CameraInfo cameraInfo){
        this.fragment = fragment;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openCameraPageByType(4, this.cameraInfo);
    }
}
