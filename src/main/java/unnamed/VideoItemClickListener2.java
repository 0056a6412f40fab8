package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class VideoItemClickListener2 implements View.OnClickListener {
  public final VideoListFragment fragment;

  public final CameraInfo info;

  public VideoItemClickListener2(VideoListFragment fragment, CameraInfo info) {
    this.fragment = fragment;
    this.info = info;
  }

  @Override
  public void onClick(View view) {
    // Uses the camera info captured when the listener was built, not anything read from the
    // clicked view.
    VideoListFragment.openCameraPage(this.fragment, 7, this.info);
  }

}
