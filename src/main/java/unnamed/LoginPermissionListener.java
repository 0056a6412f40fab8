/*
 * Permission callback for the login screen. On grant it opens the activity's auth flow with an
 * AuthCallback wrapping this listener. On refusal it does nothing.
 */
package unnamed;

import com.seldeno.homeca.common.ui.LoginActivity;

public class LoginPermissionListener implements PermissionHelper.PermissionCallback {
	public final LoginActivity activity;

	public LoginPermissionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void granted() {
		activity.ctAuth.openAuthActivity(activity, new AuthCallback(this));
	}

	@Override
	public void refused() {
	}
}
