/*
 * Same click handling as DeviceInfoClickListener; it only passes the fragment and the camera to
 * that constructor.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class SharedDeviceInfoClickListener extends DeviceInfoClickListener {

    public SharedDeviceInfoClickListener(VideoListFragment fragment, CameraInfo info) {
        super(fragment, info);
    }
}
