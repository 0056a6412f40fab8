/*
 * Schedules a timeout task for each id on a Handler bound to the creating thread's looper. The
 * latest task for each id is kept in a map, so a new timeout replaces the old one and cancel can
 * find it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 用来管理超时的bean
 */
@EBean
public class TimeoutManager {

    @SuppressWarnings("unused")
    @RootContext
    public Context context;

    public Handler handler = new Handler();
    public Map<String, Runnable> timeoutTasks = new HashMap<>();

    /**
     * 为rid这个号码添加超时任务
     *
     * @param rid   用来标识超时任务的唯一id
     * @param second 多少秒超时
     */
    public void addTimeOut(String rid, int second) {
        Runnable task = new TimeoutRunnable(this, rid);
        // Adding an id again first drops its pending task, so only the newest timeout for that id
        // can fire.
        Runnable previous = timeoutTasks.put(rid, task);
        if (previous != null) handler.removeCallbacks(previous);
        // The argument is in seconds: for example, 30 schedules the task 30000 ms later.
        handler.postDelayed(task, second * 1000);
    }

    /**
     * 取消某个任务的超时计时
     *
     * @param rid 用来标识超时任务的唯一id
     */
    public void cancel(String rid) {
        Runnable time = timeoutTasks.get(rid);
        handler.removeCallbacks(time);
        timeoutTasks.remove(rid);
    }
}
