package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.XiaoyuListActivity;

/**
 * The list's "add" row: starts adding a device as the add menu item does.
 */
public class AddViewClickListener implements View.OnClickListener {
    public final XiaoyuListActivity activity;

    public AddViewClickListener(XiaoyuListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same entry point as the add menu item, so both ways of adding behave alike.
        activity.onAddMenuClick();
    }
}
