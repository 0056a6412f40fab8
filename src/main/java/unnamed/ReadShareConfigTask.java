/*
 * Background task that carries a fragment, a camera and a list position to
 * VideoListFragment_.runReadShareConfig when the BackgroundExecutor runs it.
 */
package unnamed;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.VideoListFragment_;

import org.androidannotations.api.BackgroundExecutor;

public class ReadShareConfigTask extends BackgroundExecutor.Task {
    public final VideoListFragment_ fragment;
    public final CameraInfo ci;
    public final int position;

    /**
     * id, delay and serial go unchanged to BackgroundExecutor.Task, which uses them to name, delay
     * and queue the task.
     */
    public ReadShareConfigTask(VideoListFragment_ fragment, String id, long delay, String serial, CameraInfo ci, int position) {
        super(id, delay, serial);
        this.fragment = fragment;
        this.ci = ci;
        this.position = position;
    }

    @Override
    public void execute() {
        try {
            VideoListFragment_.runReadShareConfig(fragment, ci, position);
        } catch (Throwable e) {
            // Any Throwable, errors included, goes to the default uncaught-exception handler
            // instead of being lost on the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
