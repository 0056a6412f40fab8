/*
 * Takes all of its click behaviour from TxbClearAlarmClickListener, passing the fragment and
 * camera through unchanged.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionHisMsgClickListener extends TxbClearAlarmClickListener {

    public FunctionHisMsgClickListener(VideoListFragment fragment, CameraInfo info) {
        super(fragment, info);
    }
}
