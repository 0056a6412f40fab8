/*
 * Background job that fetches the server time through AccountApi.getTimeStamp and passes it to
 * ServerTimeSync.updateTimeDifference to correct the stored clock offset; any network or parse
 * exception is printed and ignored.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.api.AccountApi;

import org.json.JSONObject;

public final class TimeSyncTask implements Runnable {
    public final Context context;

    public TimeSyncTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String timeResponse = AccountApi.getTimeStamp(this.context);
            if (timeResponse != null && !TextUtils.isEmpty(timeResponse) && timeResponse.contains("{")) {
                JSONObject json = new JSONObject(timeResponse);
                // The timestamp is read from the "msg" field, and -1 when it is absent makes the
                // update a no-op.
                long serverTime = json.optLong("msg", -1L);
                ServerTimeSync.updateTimeDifference(this.context, serverTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
