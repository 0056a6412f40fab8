/*
 * Opens ImagePagerActivity when a gallery grid item is tapped. It passes along the adapter's whole
 * file list, the tapped position and a "POSITION" extra of 0, and starts the activity from the
 * fragment held by the PermissionCallback.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.ui.ImagePagerActivity;
import com.seldeno.homeca.common.util.ui.GridViewOfExpandableListView;

import java.io.Serializable;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    public final PermissionCallback fragment;

    public GalleryItemClickListener(PermissionCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the clicked view's adapter is a GridViewOfExpandableListView.GridAdapter; any
        // other adapter makes this cast throw.
        GridViewOfExpandableListView.GridAdapter gridAdapter = (GridViewOfExpandableListView.GridAdapter) parent
                .getAdapter();
        Intent intent = new Intent(fragment.fragment.getActivity(), ImagePagerActivity.class);
        // The file list is cast to Serializable, so its runtime type must implement it or the cast
        // throws.
        intent.putExtra("MEDIAFILES", (Serializable) gridAdapter.getFileList());
        intent.putExtra("MEDIAFILEPOSTION", position);
        intent.putExtra("POSITION", 0);
        fragment.fragment.startActivity(intent);
    }
}
