/*
 * Keeps one stored offset, server clock minus device clock in milliseconds, under a single
 * shared-preferences key and uses it to estimate server time. The response handlers parse a JSON
 * body's "result" and "timeStamp"; when certain error codes arrive without a timestamp, they queue
 * a TimeSyncTask on the shared executor, which later feeds the server's time back through
 * updateTimeDifference. getServerTime adds the stored offset to the device clock.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.api.http.HttpResponse2;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;

import org.json.JSONObject;

public class ServerTimeSync extends BaseExecutor {
    private static final String PREF_KEY_TIME_OFFSET = "differenceTimeForServerNew";

    /**
     * 获取当前服务器时间与本地时间的差值
     */
    public static long calibrateTime(Context context, long networkTime) {
        return ServerTimeSync.updateTimeDifference(context, networkTime);
    }

    public static void handleTimeResponse(Context context, HttpResponse2 response) {
        String rawBody = response != null ? response.body : null;
        try {
            if (rawBody != null && !TextUtils.isEmpty(rawBody) && rawBody.contains("{")) {
                JSONObject json = new JSONObject(rawBody);
                // getInt throws when "result" is absent, and the catch below then skips any
                // update.
                int errorCode = json.getInt("result");
                long serverTimestamp = json.optLong("timeStamp", -1L);
                // A missing timestamp defaults to -1, so the update call below returns 0 without
                // saving, and only the queued background fetch can correct the offset.
                if ((errorCode == -9999 || errorCode == -30001) && serverTimestamp == -1L) {
                    ServerTimeSync.fetchServerTime(context);
                }
                ServerTimeSync.updateTimeDifference(context, serverTimestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getTimeDifference(Context context) {
        try {
            // Returns 0 when no offset has been saved or the read fails.
            return DefaultShared.getLong(context, PREF_KEY_TIME_OFFSET, 0L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static long getServerTime(Context context) {
        long currentTime = System.currentTimeMillis();
        try {
            long offset = ServerTimeSync.getTimeDifference(context);
            return currentTime + offset;
        } catch (Exception e) {
            e.printStackTrace();
            return currentTime;
        }
    }

    public static boolean saveTimeDifference(Context context, long difference) {
        // A zero difference is never written, so the call reports false and updateTimeDifference
        // returns 0.
        if (0L != difference) {
            try {
                return DefaultShared.putLong(context, PREF_KEY_TIME_OFFSET, difference);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void handleTimeErrorResponse(Context context, HttpResponse2 response) {
        String rawBody = response != null ? response.body : null;
        try {
            if (rawBody != null && !TextUtils.isEmpty(rawBody) && rawBody.contains("{")) {
                JSONObject json = new JSONObject(rawBody);
                int errorCode = json.getInt("result");
                long serverTimestamp = json.optLong("timeStamp", -1L);
                // Same as handleTimeResponse except that the first error code checked is -10009
                // instead of -9999.
                if ((errorCode == -10009 || errorCode == -30001) && serverTimestamp == -1L) {
                    ServerTimeSync.fetchServerTime(context);
                }
                ServerTimeSync.updateTimeDifference(context, serverTimestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向SDK服务器获取时间戳
     */
    public static void fetchServerTime(Context context) {
        Runnable timeSyncTask = new TimeSyncTask(context);
        // Runs asynchronously, so the offset is not yet updated when this returns.
        BaseExecutor.executor.execute(timeSyncTask);
    }

    /**
     * 根据服务器时间戳修正本地时间差
     *
     * @param context      上下文
     * @param serverMillis 服务器时间戳（毫秒）
     * @return long 时间差值（毫秒）
     */
    public static long updateTimeDifference(Context context, long serverMillis) {
        if (serverMillis > 0L) {
            long currentMillis = System.currentTimeMillis();
            long diff = serverMillis - currentMillis;
            // Drift within one second only replaces a stored offset that is itself beyond one
            // second. For example, server 10,500 and device 10,000 give 500, which is saved if the
            // stored offset is 2,000 but not if it is 300. Larger differences are saved whenever
            // they are non-zero.
            if (diff <= 1000L && diff >= -1000L) {
                long localOffset = ServerTimeSync.getTimeDifference(context);
                if ((localOffset > 1000L || localOffset < -1000L)
                        && ServerTimeSync.saveTimeDifference(context, diff)) {
                    return diff;
                }
            } else if (ServerTimeSync.saveTimeDifference(context, diff)) {
                return diff;
            }
        }
        return 0L;
    }

}
