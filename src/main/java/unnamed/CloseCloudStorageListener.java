/*
 * Cloud-storage close listener that adds nothing of its own and takes all behaviour from
 * OpenCloudStorageListener.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoListFragment;

public class CloseCloudStorageListener extends OpenCloudStorageListener {

    public CloseCloudStorageListener(VideoListFragment fragment) {
        super(fragment);
    }
}
