/*
 * Reads result and msg from a JSON response string. When the string parses, it uploads them
 * through AccountApi.uploadResponseLog together with the trace ID and the original request body.
 * UserInfoHelper.submitResultJson runs it on the shared pool.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.api.AccountApi;

import org.json.JSONObject;

public final class ResultParseTask implements Runnable {
    public final String json;
    public final Context context;
    public final String appId;
    public final String sdkVersion;
    public final String traceId;
    public final JSONObject body;

    public ResultParseTask(String json, Context context, String appId, String sdkVersion, String traceId, JSONObject body) {
        this.json = json;
        this.context = context;
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.traceId = traceId;
        this.body = body;
    }

    @Override
    public void run() {
        // -1100000 marks "nothing parsed": an empty string or invalid JSON leaves it unchanged,
        // and then nothing is uploaded. A parsed object without result gets 0 from optInt and is
        // still uploaded.
        int code = -1100000;
        String msg = "";
        JSONObject parsed = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                parsed = new JSONObject(json);
            }
            if (parsed != null) {
                code = parsed.optInt("result");
                msg = parsed.optString("msg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (code != -1100000) {
            AccountApi.uploadResponseLog(this.context, this.appId, this.sdkVersion, this.traceId, Integer.toString(code), msg, this.body);
        }
    }
}
