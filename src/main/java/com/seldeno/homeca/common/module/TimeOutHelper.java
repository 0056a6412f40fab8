/*
 * Keeps one pending timer per string key on a Handler; when a timer fires, it broadcasts
 * TimeOutHelperBroadcast with that key as the key extra. addTimeOut starts or restarts the timer
 * for a key, and cancel stops it.
 */
package com.seldeno.homeca.common.module;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class TimeOutHelper {
    public final static String TimeOutHelperBroadcast = "com.seldeno.homca.TimeOutHelper";

    @RootContext
    Context context;

    /**
     * Created with the bean, so its runnables run on the Looper of the thread that builds the
     * bean.
     */
    Handler handler = new Handler();
    Map<String, Runnable> timeoutList = new HashMap<>();

    public void addTimeOut(final String key, int timeout){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(TimeOutHelperBroadcast);
                intent.putExtra("key",key);
                context.sendBroadcast(intent);
            }
        };
        // Adding a key that already exists replaces its timer: the old runnable is unposted so
        // only the newest one fires. timeout is in seconds, so 5 gives 5000 ms.
        Runnable previous = timeoutList.put(key, runnable);
        if (previous != null) handler.removeCallbacks(previous);
        handler.postDelayed(runnable, timeout*1000);
    }

    public void cancel(String key){
        handler.removeCallbacks(timeoutList.get(key));
        timeoutList.remove(key);
    }
}
