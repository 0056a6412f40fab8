/*
 * Reads and writes String and long values in one private preferences file named ctaccount_sdk,
 * which each call opens anew.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences. */
public class DefaultShared {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ctaccount_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether it succeeded, so a value such as
        // AuthUrlProvider's unZipPath is on disk once this returns, at the cost of blocking the
        // calling thread.
        return prefs(context).edit().putString(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }
}
