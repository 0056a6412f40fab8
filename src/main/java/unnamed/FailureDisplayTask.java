/*
 * Runnable that reports one failed image load: it may put the failure image on the task's view,
 * then tells the task's listener, wrapping the stored type and cause in a FailReason.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Shows the failure image and notifies the listener of the failure
 */
public class FailureDisplayTask implements Runnable {

    public final ImageLoadingTask task;
    public final FailReason.FailType failType;
    public final Throwable failCause;

    public FailureDisplayTask(ImageLoadingTask task, FailReason.FailType failType, Throwable failCause) {
        this.task = task;
        this.failType = failType;
        this.failCause = failCause;
    }

    @Override
    public void run() {
        // The failure image is optional, but the listener below is notified either way; because
        // this touches an ImageView, run it on the main thread.
        if (task.options.shouldShowImageOnFail()) {
            task.imageView.setImageResource(task.options.getImageOnFail());
        }
        task.listener.onLoadingFailed(task.uri, task.imageView, new FailReason(failType, failCause));
    }
}
