/*
 * Gives the login page its layout sizes, namely the raw screen height, the status bar height taken
 * as the top of the visible window frame, and pixels converted to dp, and hides the soft keyboard.
 */
package cn.com.chinatelecom.account.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.inputmethod.InputMethodManager;

/** Screen sizes for the login page, and its soft keyboard. */
public class ScreenUtil {
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static float px2dip(Context context, float px) {
        // Example: 300 px at density 2.0 gives 150 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void hideSoftKeyboard(Context context) {
        // Only an Activity with a focused view has a window token to hide the keyboard from; any
        // other context does nothing.
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }
}
