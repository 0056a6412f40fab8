/*
 * Permission callback for LoginActivity that calls init() whether the permission is granted or
 * refused, so the login setup runs in either case.
 */
package unnamed;

import com.seldeno.homeca.common.ui.LoginActivity;

public class InitUserPermissionListener implements PermissionHelper.PermissionCallback{
    public final LoginActivity activity;

    public InitUserPermissionListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void granted() {
        activity.init();
    }

    @Override
    public void refused() {
        activity.init();
    }
}
