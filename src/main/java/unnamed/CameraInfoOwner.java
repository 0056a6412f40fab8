/*
 * Subclass of ShareLinkHandler that takes the root activity from its Context and redirects two
 * methods: openVideoActivity is posted to the UI thread and checkCameraStatus runs on the
 * background executor. The static helpers reach the superclass bodies directly, so the work does
 * not pass through the redirecting overrides again.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.BaseActivity;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

/**
 * The generated subclass of the ShareLinkHandler bean: sets its root context and routes its
 * background and UI-thread methods through the executors.
 */
public final class CameraInfoOwner extends ShareLinkHandler {
    public Context context_;

    public CameraInfoOwner(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        // Only a BaseActivity context fills the inherited activity field; any other context leaves
        // it unset and logs a warning.
        if (context_ instanceof BaseActivity) {
            activity = ((BaseActivity) context_);
        } else {
            Log.w("CameraInfoOwner", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext BaseActivity won't be populated");
        }
    }

    @Override
    public void openVideoActivity(CameraInfo cameraInfo) {
        // Posted with id "" and delay 0, so it runs on the UI thread as soon as that thread is
        // free.
        UiThreadExecutor.runTask("", new CameraInfoRunnable(this, cameraInfo), 0L);
    }

    @Override
    public void checkCameraStatus(CameraInfo cameraInfo) {
        BackgroundExecutor.execute(new CameraInfoTask(this, "", 0L, "", cameraInfo));
    }

    public static void processCameraInfo(CameraInfoOwner owner, CameraInfo cameraInfo) {
        owner.superCheckCameraStatus(cameraInfo);
    }

    public static void handleCameraInfo(CameraInfoOwner owner, CameraInfo cameraInfo) {
        owner.superOpenVideoActivity(cameraInfo);
    }

    /**
     * Calls the superclass body and skips this class's override, which would otherwise hand the
     * work to the executor again.
     */
    private void superCheckCameraStatus(CameraInfo cameraInfo) {
        super.checkCameraStatus(cameraInfo);
    }

    private void superOpenVideoActivity(CameraInfo cameraInfo) {
        super.openVideoActivity(cameraInfo);
    }
}
