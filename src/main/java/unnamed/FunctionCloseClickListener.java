/*
 * Click listener that opens DkbLinkListActivity_ for one camera, launched from the fragment, with
 * the camera's camerain value given as the device serial.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.DkbLinkListActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionCloseClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public FunctionCloseClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // getCamerain is read at click time, not at construction, so the serial sent is whatever
        // the camera holds when tapped.
        DkbLinkListActivity_.intent(fragment).deviceSerial(info.getCamerain()).start();
    }
}
