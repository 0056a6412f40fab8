/*
 * Click listener that opens the rename dialog of the given VideoListFragment on every click of its
 * view.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoListFragment;

public class RenameClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;

    public RenameClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRenameDialog();
    }
}
