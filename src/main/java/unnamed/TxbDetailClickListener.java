/*
 * Click handler that opens UnBindActivity_ with the camera's camerain value. It starts the screen
 * for a result with request code 3, so the outcome comes back through the fragment's result
 * callback.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.UnBindActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class TxbDetailClickListener implements View.OnClickListener {
    public final CameraInfo camera;
    public final VideoListFragment fragment;

    public TxbDetailClickListener(VideoListFragment videoListFragment, CameraInfo cameraInfo) {
        this.fragment = videoListFragment;
        this.camera = cameraInfo;
    }

    @Override
    public void onClick(View view) {
        UnBindActivity_.intent(this.fragment).camerain(this.camera.getCamerain()).startForResult(3);
    }
}
