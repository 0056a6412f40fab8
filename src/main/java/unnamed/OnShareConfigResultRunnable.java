/*
 * Runnable that carries a share-config service result, its camera and a list position, and passes
 * all of them with the fragment to VideoListFragment_.runOnShareConfigResult.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.ui.VideoListFragment_;

public class OnShareConfigResultRunnable implements Runnable {
    public final VideoListFragment_ fragment;
    public final ServiceResult sr;
    public final CameraInfo ci;
    /**
     * The list position the result belongs to, handed on unchanged.
     */
    public final int position;

    public OnShareConfigResultRunnable(VideoListFragment_ videoListFragment_, ServiceResult serviceResult, CameraInfo cameraInfo, int i) {
        fragment = videoListFragment_;
        sr = serviceResult;
        ci = cameraInfo;
        position = i;
    }

    @Override
    public void run() {
        VideoListFragment_.runOnShareConfigResult(fragment, sr, ci, position);
    }
}
