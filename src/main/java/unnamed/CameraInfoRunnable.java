/*
 * Captures an owner and a camera info value and, when run, passes both to the static
 * CameraInfoOwner.handleCameraInfo.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;

public class CameraInfoRunnable implements Runnable {
    public final CameraInfoOwner owner;
    public final CameraInfo info;

    public CameraInfoRunnable(CameraInfoOwner owner, CameraInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        CameraInfoOwner.handleCameraInfo(owner, info);
    }
}
