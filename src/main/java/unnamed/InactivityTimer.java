/*
 * Calls TimeoutTask with the activity once 300 seconds pass with no onActivity call. The
 * constructor starts the first countdown, and each onActivity cancels any pending run and
 * schedules a fresh one. shutdown cancels the pending run and stops the single executor.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

    public final Activity activity;
    /**
     * A single daemon thread runs every scheduled timeout, so pending timeouts never keep the JVM
     * alive.
     */
    public final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
    public ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    /**
     * Restarts the 300-second countdown. cancel(true) also interrupts a timeout that is already
     * running. After shutdown, schedule throws RejectedExecutionException.
     */
    public void onActivity() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
        inactivityFuture = executor.schedule(
                new TimeoutTask(activity), 300, TimeUnit.SECONDS);
    }

    public void shutdown() {
        if (inactivityFuture != null) {
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
        executor.shutdown();
    }

    /**
     * Marks each new thread as a daemon; other thread settings are left at their defaults.
     */
    private static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        }
    }
}
