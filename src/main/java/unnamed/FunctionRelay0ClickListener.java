/*
 * Click listener that opens SigninEmailListActivity_ for one camera, passing only its camerain
 * value; the intent is built from the fragment's context.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.SigninEmailListActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionRelay0ClickListener implements View.OnClickListener {
    public final CameraInfo cameraInfo;
    public final VideoListFragment fragment;

    public FunctionRelay0ClickListener(VideoListFragment videoListFragment, CameraInfo cameraInfo) {
        this.fragment = videoListFragment;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void onClick(View v) {
        // getContext returns null for a detached fragment, so this must run while the fragment is
        // attached to its activity.
        SigninEmailListActivity_.intent(fragment.getContext())
                .camerain(cameraInfo.getCamerain())
                .start();
    }
}
