/*
 * Permission callback for VideoActivity: once permission is granted it takes a photo and then
 * shows a long toast; a refusal does nothing.
 */
package unnamed;

import android.widget.Toast;

import com.seldeno.homeca.common.ui.VideoActivity;

public class VideoPermissionListener implements PermissionHelper.PermissionCallback {
  public final VideoActivity activity;

  public VideoPermissionListener(VideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void granted() {
      this.activity.takePhoto();
    Toast.makeText(this.activity, 2131625071, Toast.LENGTH_LONG).show();

  }

  @Override
  public void refused() {
  }

}
