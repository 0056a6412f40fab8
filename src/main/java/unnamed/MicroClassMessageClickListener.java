/*
 * Click listener that asks the fragment to run QuitSubscribeTask for one camera.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.QuitSubscribeTask;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class MicroClassMessageClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final CameraInfo info;

    public MicroClassMessageClickListener(VideoListFragment fragment, CameraInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The task gets its input as a map with the single key "cameraInfo"; the casts make both
        // arguments plain Objects.
        fragment.runTask(QuitSubscribeTask.class, TextHelper.mapOf((Object) "cameraInfo", (Object) info));
    }
}
