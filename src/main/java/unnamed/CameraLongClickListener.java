/*
 * Long-click listener bound to one camera info that asks the fragment to run its camera task for
 * that camera.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class CameraLongClickListener implements View.OnLongClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public CameraLongClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.runCameraTask(info);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
