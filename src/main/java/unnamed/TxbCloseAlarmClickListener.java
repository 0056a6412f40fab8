/*
 * Click handler that opens TxbListActivity_ from the list fragment, passing the camera as the
 * cameraInfo extra. The fragment and the camera are fixed at construction, so each camera needs
 * its own instance.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.TxbListActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class TxbCloseAlarmClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public TxbCloseAlarmClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        TxbListActivity_.intent(fragment).cameraInfo(info).start();
    }
}
