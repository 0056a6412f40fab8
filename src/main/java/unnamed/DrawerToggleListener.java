/*
 * After the default open and close handling, the hosting activity rebuilds its options menu. On
 * open, the fragment also records that the drawer has been opened at least once.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.seldeno.homeca.common.ui.NewSystemSetFragment;

/**
 * The drawer's action-bar toggle: the options menu is rebuilt whenever the drawer opens or closes.
 */
public class DrawerToggleListener extends ActionBarDrawerToggle {
    public final NewSystemSetFragment fragment;

    public DrawerToggleListener(NewSystemSetFragment fragment, Activity activity, DrawerLayout drawerLayout,
            int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // A detached fragment has no activity and getActivity would return null, so the whole
        // update is skipped.
        if (!fragment.isAdded())
            return;
        // Set only while the fragment is added, so an open seen while detached is not recorded.
        fragment.drawerOpenedOnce = true;
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (fragment.isAdded())
            fragment.getActivity().supportInvalidateOptionsMenu();
    }
}
