/*
 * Keeps fourteen report strings from construction and, when run, passes them in the same order to
 * AccountApi.uploadLog on whatever thread executes it.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;

import cn.com.chinatelecom.account.lib.api.AccountApi;

/** Sends one usage report (UserInfoHelper.submitUploadTask) in the background. */
public class UploadTask implements Runnable {
    public final Context context;
    public final String[] values;

    public UploadTask(Context context, String value1, String value2, String value3, String value4, String value5,
                      String value6, String value7, String value8, String value9, String value10, String value11,
                      String value12, String value13, String value14) {
        this.context = context;
        // Kept in argument order so that run can hand value1 to value14 to uploadLog as v[0] to
        // v[13]; changing the order on either side would shift every report field after it.
        this.values = new String[]{value1, value2, value3, value4, value5, value6, value7, value8, value9, value10,
                value11, value12, value13, value14};
    }

    @Override
    public void run() {
        String[] v = values;
        AccountApi.uploadLog(context, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13]);
    }
}
