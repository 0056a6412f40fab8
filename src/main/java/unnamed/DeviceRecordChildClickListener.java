/*
 * Opens remote playback for a tapped recording. The child position picks a file map from the
 * fragment's current "FILEMAPLIST" entry, and that map is passed to the playback activity together
 * with the fragment's camera info.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.seldeno.homeca.common.ui.DeviceRecordFragment;
import com.seldeno.homeca.common.ui.RemoteRecordPlayActivity_;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DeviceRecordChildClickListener implements ExpandableListView.OnChildClickListener{

    public final DeviceRecordFragment fragment;

    public DeviceRecordChildClickListener(DeviceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only childPosition selects the file; groupPosition plays no part in the choice.
        List<Map<String,String>> files = (List<Map<String,String>>) DeviceRecordFragment.mediaFetchOf(fragment).getCurMap()
                .get("FILEMAPLIST");
        Map<String,String>fileMap = files.get(childPosition);

        Intent intent = new Intent(fragment.getBaseActivity(),RemoteRecordPlayActivity_.class);
        //录像文件信息
        intent.putExtra("FILEMAP",(Serializable)fileMap);
        //摄像机信息
        intent.putExtra("CAMERAION",DeviceRecordFragment.cameraInfoOf(fragment));
        fragment.startActivity(intent);
        return true;
    }
}
