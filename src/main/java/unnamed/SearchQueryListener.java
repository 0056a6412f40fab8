package unnamed;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;

import com.seldeno.homeca.common.ui.VideoListFragment;

/**
 * Searches the camera list by name: the text goes to the list request, and clearing it lists all
 * cameras again.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final VideoListFragment fragment;
    public final SearchView searchView;

    public SearchQueryListener(VideoListFragment fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.userName = query;
        searchView.clearFocus();
        fragment.reloadCameras(true);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText) && !TextUtils.isEmpty(fragment.userName)) {
            fragment.userName = "";
            fragment.reloadCameras(true);
        }
        return false;
    }
}
