/*
 * Click handler that opens AlarmTimeCheckActivity_ from the list fragment, passing the camera as
 * the cameraInfo extra. The fragment and the camera are fixed at construction, so each camera
 * needs its own instance.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.AlarmTimeCheckActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class TxbClearAlarmClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public TxbClearAlarmClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        AlarmTimeCheckActivity_.intent(fragment).cameraInfo(info).start();
    }
}
