/*
 * A click handler for one camera row in the video list that toggles which row is selected.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class VideoSelectListener implements View.OnClickListener {
    public final int position;

    public final CameraInfo cameraInfo;

    public final VideoListFragment fragment;

    public VideoSelectListener(VideoListFragment videoListFragment, CameraInfo cameraInfo, int i) {
        this.fragment = videoListFragment;
        this.cameraInfo = cameraInfo;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.fragment.cameraInfo = this.cameraInfo;
        this.fragment.showAllFunctions = false;
        // Clicking the row that is already selected clears the selection to -1 without calling
        // setCurrentCamera. Any other row becomes current and selected. Either way, the fragment's
        // cameraInfo is set and showAllFunctions is reset to false.
        if (this.fragment.selectedPosition == this.position) {
            this.fragment.selectedPosition = -1;
        } else {
            this.fragment.setCurrentCamera(this.cameraInfo);
            this.fragment.selectedPosition = this.position;
        }
        // Redraws the list so the change in selection shows.
        this.fragment.cameraAdapter.notifyDataSetChanged();
    }
}
