/*
 * Queues report tasks on the static pool inherited from BaseExecutor and stores a user's brief
 * info in shared preferences. The three submit methods only wrap their arguments in UploadTask,
 * ResultParseTask or ReportTask and return at once. saveOpenId stores the openId of a
 * token-exchange result encrypted under key_ooid, then passes it to saveUserInfo. saveUserInfo
 * builds a small JSON of the non-empty fields, encrypts it with the device cipher key and writes
 * it through saveBriefInfo.
 */
package cn.com.chinatelecom.account.lib.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoHelper extends BaseExecutor {

    /**
     * 在共享线程池中执行上报任务
     */
    public static void submitUploadTask(Context context, String value1, String value2, String value3, String value4,
                                        String value5, String value6, String value7, String value8, String value9,
                                        String value10, String value11, String value12, String value13, String value14) {
        // Arguments reach UploadTask in the same order, and this method adds no checks.
        UploadTask uploadTask = new UploadTask(context, value1, value2, value3, value4, value5, value6, value7,
                value8, value9, value10, value11, value12, value13, value14);
        executor.execute(uploadTask);
    }

    /**
     * 在共享线程池中解析 JSON 结果并上报
     */
    public static void submitResultJson(Context context, String appId, String sdkVersion, String traceId, String json, JSONObject requestData) {
        ResultParseTask resultParseTask = new ResultParseTask(json, context, appId, sdkVersion, traceId, requestData);
        executor.execute(resultParseTask);
    }

    /**
     * 在共享线程池中上报响应日志
     */
    public static void uploadUserInfo(Context context,
                                       String userName, String userId, String openId,
                                       String accessToken, String sessionKey,
                                       JSONObject responseData) {
        ReportTask reportTask = new ReportTask(context, userName, userId, openId, accessToken, sessionKey, responseData);
        executor.execute(reportTask);
    }

    public static void saveOpenId(Context context, AuthResultBean bangResultBean, String key) {
        if (bangResultBean == null) {
            return;
        }
        String ooid = bangResultBean.openId;
        // The openId is stored under key_ooid only when both it and key are non-empty. The
        // brief-info save below needs only the openId, so an empty key still leads to that save.
        if (!TextUtils.isEmpty(ooid) && !TextUtils.isEmpty(key)) {
            DefaultShared.putString(context, "key_ooid", CryptoUtil2.encrypt(ooid, key));
        }
        if(!TextUtils.isEmpty(ooid)) {
            try {
                // saveUserInfo drops the empty name and id, so the stored JSON holds only openId.
                saveUserInfo(context, "", "", ooid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 落盘用户简要信息
     *
     * @param context  上下文
     * @param userName 用户名
     * @param userId   用户 id
     * @param openId   用户 openId
     * @return true-保存成功 false-保存失败
     */
    public static boolean saveUserInfo(Context context, String userName, String userId, String openId) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userName)) {
                jsonObject.put("userName", userName);
            }
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put("userId", userId);
            }
            if (!TextUtils.isEmpty(openId)) {
                jsonObject.put("openId", openId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Empty fields are left out; if none remain, or no cipher key is available, nothing is
        // written and false is returned.
        if (jsonObject.length() > 0) {
            String cipherKeyOld = DeviceInfoUtil.getCipherKeyOld(context);
            if (!TextUtils.isEmpty(cipherKeyOld)) {
                return saveBriefInfo(context, CryptoUtil2.encrypt(jsonObject.toString(), cipherKeyOld));
            }
        }
        return false;
    }

    /**
     * 落盘用户简要信息
     *
     * @param context 上下文
     * @param value   待保存的字符串
     * @return true-保存成功 false-保存失败
     */
    public static boolean saveBriefInfo(Context context, String value) {
        if (!TextUtils.isEmpty(value) && context != null) {
            // Written to the preferences file named after the app's package in private mode.
            // commit writes synchronously and returns whether the write succeeded.
            SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("briefUserInfo", value);
            return editor.commit();
        }
        return false;
    }
}
