package unnamed;

import android.widget.Toast;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

/**
 * Hears the account SDK's one-tap login page: its token logs in to the app in the background; a
 * failure shows the SDK's message and leaves the login screen as it is.
 */
public class AuthCallback implements AuthResultListener {
    public final LoginPermissionListener listener;

    public AuthCallback(LoginPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AuthResultModel result) {
        // Only the access token goes on; this callback touches no UI itself.
        listener.activity.runInBackground(result.accessToken);
    }

    @Override
    public void onFail(final AuthResultModel result) {
        // The toast goes through runOnUiThread, so it appears on the main thread whichever thread
        // calls onFail.
        listener.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(listener.activity, result.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Custom handling from the SDK does nothing here.
     */
    @Override
    public void onCustomDeal() {
    }
}
