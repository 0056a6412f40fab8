/*
 * Continues a login after a permission request. When it is granted, the user is first initialised
 * on the application instance, then login runs with the chosen menu item's id; refusal does
 * nothing.
 */
package unnamed;

import android.view.MenuItem;

import com.seldeno.homeca.common.ui.LoginActivity;
import com.ixtevan.sjkd.xk.HomecaApplication_;

public class MenuPermissionCallback implements PermissionHelper.PermissionCallback {
    public final LoginActivity activity;
    public final MenuItem menuItem;

    public MenuPermissionCallback(final LoginActivity loginActivity, final MenuItem item) {
        this.activity = loginActivity;
        this.menuItem = item;
    }

    @Override
    public void granted() {
        HomecaApplication_.instance.initUser();
        activity.login(menuItem.getItemId());
    }

    @Override
    public void refused() {

    }
}
