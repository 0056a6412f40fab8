/*
 * Click listener tied to one CameraInfo at construction, so each instance always opens the same
 * camera; every click, from whatever view, calls fragment.openDevicePage with it.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class VideoItemClickListener
    implements android.view.View.OnClickListener
{
    public final CameraInfo camera;
    public final VideoListFragment fragment;

    public VideoItemClickListener(VideoListFragment videolistfragment, CameraInfo camerainfo)
    {
        fragment = videolistfragment;
        camera = camerainfo;
    }

    public void onClick(View view)
    {
        fragment.openDevicePage(camera);
    }
}
