/*
 * Shows locally stored photos for one camera in an expandable list. The camera comes from the
 * fragment arguments under "CAMERAION". onCreate asks the base activity for the two storage
 * permissions, passing a PermissionCallback built on this fragment. The grouped photo map and the
 * list adapter are set from outside through the static setters, and onCreateView gives the list
 * whatever adapter is set at that moment. A single menu item starts multiple selection on that
 * adapter.
 */
package com.seldeno.homeca.common.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.util.ui.GridViewOfExpandableListView;
import com.seldeno.homeca.common.util.ui.PhotoExpandableListView;
import com.ixtevan.sjkd.xk.R;

import java.util.List;
import java.util.Map;

import unnamed.PermissionCallback;

public class LocalRecordFragment extends BaseFragment {

    public PhotoExpandableListView photoList;
    public Map<String, List<String>> groupedPhotos;
    public PhotoExpandableListView.ExpandableGroupAdapter photoAdapter;
    public CameraInfo cameraInfo;

    public static Map<String, List<String>> getGroupedPhotos(LocalRecordFragment fragment) {
        return fragment.groupedPhotos;
    }

    public static CameraInfo getCameraInfo(LocalRecordFragment fragment) {
        return fragment.cameraInfo;
    }

    public static PhotoExpandableListView.ExpandableGroupAdapter getPhotoAdapter(LocalRecordFragment fragment) {
        return fragment.photoAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, or this line throws. A missing key leaves
        // cameraInfo null.
        cameraInfo = (CameraInfo) getArguments().getSerializable("CAMERAION");
        String[] permissionlist = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        getBaseActivity().checkSelfPermission(permissionlist,true, new PermissionCallback(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(getResources().getString(R.string.multi_select));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item was added without an id, so it is matched by its title text.
        if (item.getTitle().equals(getResources().getString(R.string.multi_select))) {
            // photoAdapter must already be set when this runs.
            photoAdapter.startSelectActionMode(getBaseActivity(), GridViewOfExpandableListView.SelectMode.MULTIPLE);
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_record_photolist_fragment, container, false);
        photoList = (PhotoExpandableListView) view.findViewById(R.id.localGridView);
        photoList.setAdapter(photoAdapter);
        return view;
    }

    /**
     * Both setters return the value they store, like an assignment expression.
     */
    public static Map<String, List<String>> setGroupedPhotos(LocalRecordFragment fragment, Map<String, List<String>> groupedPhotos) {
        fragment.groupedPhotos = groupedPhotos;
        return groupedPhotos;
    }

    public static PhotoExpandableListView.ExpandableGroupAdapter setPhotoAdapter(LocalRecordFragment fragment,
            PhotoExpandableListView.ExpandableGroupAdapter photoAdapter) {
        fragment.photoAdapter = photoAdapter;
        return photoAdapter;
    }
}
