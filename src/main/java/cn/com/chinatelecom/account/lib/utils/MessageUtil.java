/*
 * Shows a text as a short Toast, so it must run on a Looper thread.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows the login page's messages. */
public class MessageUtil {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
