/*
 * A background loop that takes items off an ImageQueue, hands each one to the queue's handler as
 * message 1, and notifies an optional dequeue listener. It runs until the queue's stopped flag is
 * set.
 */
package unnamed;

import android.os.Process;

public class DequeueWorker implements Runnable {
    public final ImageQueue dispatcher;

    public DequeueWorker(ImageQueue imageQueue) {
        dispatcher = imageQueue;
    }

    @Override
    public void run() {
        Process.setThreadPriority(10);
        ImageQueue imageQueue = dispatcher;
        //不断地从队列中获取东西去执行
        while (!imageQueue.stopped) {
            try {
                ImageQueue.QueuedItem qItem = (ImageQueue.QueuedItem) imageQueue.queue
                        .remove();
                imageQueue.handler.obtainMessage(1, qItem).sendToTarget();
                ImageQueue.DequeueListener listener = imageQueue.dequeueListener;
                if (listener != null)
                    listener.onResourceDequeued();
            } catch (InterruptedException ie) {
                // After an interrupt, the flag is restored and the loop goes on; only the stopped
                // flag ends the loop.
                Thread.currentThread().interrupt();
            }
        }
    }

}
