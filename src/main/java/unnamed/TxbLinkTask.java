/*
 * A background task queued through the AndroidAnnotations BackgroundExecutor with an id, a delay
 * and a serial. When it runs, it passes its activity and CameraInfo to
 * TxbLinkListActivity_.invokeSuperLoadLinks.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.TxbLinkListActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class TxbLinkTask extends BackgroundExecutor.Task {

    public final CameraInfo cameraInfo;
    public final TxbLinkListActivity_ activity;


    public TxbLinkTask(TxbLinkListActivity_ activity, String id, long delay, String serial, CameraInfo cameraInfo) {
        super(id, delay, serial);
        this.activity = activity;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void execute() {
        try {
            TxbLinkListActivity_.invokeSuperLoadLinks(activity, cameraInfo);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
