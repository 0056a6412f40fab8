/*
 * Inherits MicroClassMessageClickListener unchanged, so a click runs QuitSubscribeTask with this
 * camera as its cameraInfo parameter.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionMessageClickListener extends MicroClassMessageClickListener {

    public FunctionMessageClickListener(VideoListFragment fragment, CameraInfo info) {
        super(fragment, info);
    }
}
