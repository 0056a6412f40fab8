/*
 * Handles closing the video list's search view: it clears the fragment's userName filter, takes
 * focus off the search field and calls reloadCameras with true.
 */
package unnamed;

import android.support.v7.widget.SearchView;

import com.seldeno.homeca.common.ui.VideoListFragment;

public class SearchCloseListener implements SearchView.OnCloseListener {

    public final VideoListFragment fragment;
    public final SearchView searchView;

    public SearchCloseListener(VideoListFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onClose() {
        fragment.userName = "";
        searchView.clearFocus();
        fragment.reloadCameras(true);
        // Returning false lets SearchView carry out its default close behaviour after this
        // handler.
        return false;
    }
}
