/*
 * Handles a click on one camera entry in a VideoListFragment by first recording that camera as the
 * fragment's selection, then choosing a screen by camera kind. Cameras for which isQdb() is true
 * open TrapInfoActivity_, and micro-class cameras open WeikeActivity_, each passed the camera's
 * camerain value. Any other camera becomes the fragment's current camera and is passed to
 * checkCameraAccess.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.TrapInfoActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;
import com.seldeno.homeca.common.ui.WeikeActivity_;

public class CameraInfoClickListener implements View.OnClickListener {
  public final VideoListFragment fragment;
  public final CameraInfo cameraInfo;

  public CameraInfoClickListener(VideoListFragment fragment, CameraInfo cameraInfo) {
    this.fragment = fragment;
    this.cameraInfo = cameraInfo;
  }

  @Override
  public void onClick(View view) {
    // Stored before branching, so the fragment holds the clicked camera whichever screen follows.
    fragment.cameraInfo = cameraInfo;
    CameraInfo selected = cameraInfo;

    if (selected.isQdb()) {
      TrapInfoActivity_.intent(fragment).camerain(cameraInfo.getCamerain()).start();
    } else {
      CameraInfo candidate = cameraInfo;

      if (candidate.isMicroClass()) {
        WeikeActivity_.intent(fragment).camerain(cameraInfo.getCamerain()).start();
      } else {
        fragment.setCurrentCamera(cameraInfo);
        fragment.checkCameraAccess(cameraInfo,1);
      }
    }
  }
}
