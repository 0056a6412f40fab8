package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;

public class CameraInfoTask2 implements Runnable {
    public final CameraInfoOwner owner;
    public final CameraInfo info;

    public CameraInfoTask2(CameraInfoOwner owner, CameraInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // Defers handling of the captured camera info until this runnable executes.
        CameraInfoOwner.handleCameraInfo(owner, info);
    }
}
