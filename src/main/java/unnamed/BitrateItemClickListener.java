/*
 * Adds nothing to its parent, so a tap opens the share-settings screen for the camera given.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class BitrateItemClickListener extends CallBitrateItemClickListener {

    public BitrateItemClickListener(VideoListFragment fragment, CameraInfo info) {
        super(fragment, info);
    }
}
