package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.TxbPdActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class PlayCameraClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public PlayCameraClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Starts TxbPdActivity_ with this row's CameraInfo, captured when the listener was made.
        TxbPdActivity_.intent(fragment).cameraInfo(info).start();
    }
}
