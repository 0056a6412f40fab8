/*
 * Adds nothing to MicroClassCrmClickListener, so a click opens ChangeDeviceActivity for this
 * camera with request code 9.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionCrmClickListener extends MicroClassCrmClickListener {

    public FunctionCrmClickListener(VideoListFragment fragment, CameraInfo info) {
        super(fragment, info);
    }
}
