/*
 * A click opens the camera page of type 7 for the camera captured at construction, so each camera
 * needs its own listener instance.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class DeviceInfoClickListener implements View.OnClickListener {
  public final VideoListFragment fragment;

  public final CameraInfo info;

  public DeviceInfoClickListener(VideoListFragment fragment, CameraInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override
  public void onClick(View view) {
    this.fragment.openCameraPageByType(7, this.info);
  }

}
