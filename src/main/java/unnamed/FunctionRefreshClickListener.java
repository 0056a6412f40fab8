/*
 * Click listener that starts SigninPushAddActivity_ from the fragment, passing only the camera's
 * camerain value as the extra.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.SigninPushAddActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionRefreshClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public FunctionRefreshClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // camerain is read when tapped, so the value sent is the one the camera holds at that
        // moment.
        SigninPushAddActivity_.intent(fragment).camerain(info.getCamerain()).start();
    }
}
