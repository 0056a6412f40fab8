/*
 * Click listener that opens UnBindActivity_ for one camera, identified by its camerain value.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.UnBindActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class MicroClassDetailClickListener implements View.OnClickListener {
   public final VideoListFragment fragment;
   public final CameraInfo cameraInfo;

   public MicroClassDetailClickListener(VideoListFragment fragment, CameraInfo cameraInfo) {
      this.fragment = fragment;
      this.cameraInfo = cameraInfo;
   }

   @Override
   public void onClick(View v) {
      // Started from the fragment with request code 3, so the fragment receives the outcome in
      // onActivityResult.
      UnBindActivity_.intent(this.fragment).camerain(this.cameraInfo.getCamerain()).startForResult(3);
   }
}
