/*
 * Looks up a download URL for a remote video on this thread and, on success, stores it as the
 * video's path. It then posts the same video object to the activity's handler as message what 0. A
 * result code other than OK ends the run without sending any message.
 */
package unnamed;

import android.os.Message;

import com.seldeno.homeca.common.bean.RemoteVideo;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.ui.RemoteImagePagerActivity;

public class DownloadUrlThread extends Thread {
    public final RemoteImagePagerActivity.ImagePagerAdapter owner;
    public final RemoteVideo video;

    public DownloadUrlThread(RemoteImagePagerActivity.ImagePagerAdapter imagePagerAdapter, RemoteVideo video) {
        this.owner = imagePagerAdapter;
        this.video = video;
    }

    @Override
    public void run() {
        // This call runs inside run, so the blocking lookup stays off whichever thread started
        // this one.
        ServiceResult result = this.owner.activity.mediaLoader.getFileDownloadUrl(this.video.getId(), false);
        if (result.getResultCode() == TaskResult.OK) {
            DownloadUrlResult downloadUrlResult = (DownloadUrlResult) result.getReturnData();
            this.video.setPath(downloadUrlResult.getDownloadUrl());
            Message msg = this.owner.activity.handler.obtainMessage(0, this.video);
            this.owner.activity.handler.sendMessage(msg);
        }
    }
}
