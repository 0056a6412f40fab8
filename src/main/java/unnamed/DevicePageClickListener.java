/*
 * Click listener that opens the device page for one camera. The fragment and the CameraInfo are
 * captured at construction, and each click passes that same info to openDevicePage.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class DevicePageClickListener  implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public DevicePageClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openDevicePage(this.info);
    }
}
