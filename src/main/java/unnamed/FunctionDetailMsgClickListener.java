/*
 * Takes all of its click behaviour from QdbDetailClickListener, passing the fragment and camera
 * through unchanged.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionDetailMsgClickListener extends QdbDetailClickListener {

    public FunctionDetailMsgClickListener(VideoListFragment fragment, CameraInfo info) {
        super(fragment, info);
    }
}
