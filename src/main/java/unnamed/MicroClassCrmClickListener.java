/*
 * Click listener that opens ChangeDeviceActivity for one camera, with the whole CameraInfo in the
 * "CAMERAION" extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.ChangeDeviceActivity;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class MicroClassCrmClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public MicroClassCrmClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Started through the fragment with request code 9, so the result comes back to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(new Intent(fragment.getContext(), ChangeDeviceActivity.class).putExtra("CAMERAION", info), 9);
    }
}
