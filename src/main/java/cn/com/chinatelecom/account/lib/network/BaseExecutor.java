package cn.com.chinatelecom.account.lib.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BaseExecutor {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * All subclasses share this one three-thread pool, so long-running tasks delay the others.
     */
    public static Executor executor = Executors.newFixedThreadPool(3);

    /**
     * Submit a task to the shared thread pool.
     *
     * @param task 预设任务
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
