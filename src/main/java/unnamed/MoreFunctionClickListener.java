/*
 * Click listener that expands the camera list to show every function.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoListFragment;

public class MoreFunctionClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;

    public MoreFunctionClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is set first so that the redraw started by notifyDataSetChanged already sees
        // it.
        fragment.showAllFunctions = true;
        fragment.cameraAdapter.notifyDataSetChanged();
    }
}
