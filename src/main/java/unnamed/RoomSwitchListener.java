/*
 * Click listener that switches the more bar between shown and gone on each click.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.seldeno.homeca.common.ui.XiaoyuListActivity;

/**
 * Shows or hides the room's action bar.
 */
public class RoomSwitchListener implements View.OnClickListener {
    public final XiaoyuListActivity activity;
    public final RelativeLayout moreBar;

    public RoomSwitchListener(XiaoyuListActivity activity, RelativeLayout moreBar) {
        this.activity = activity;
        this.moreBar = moreBar;
    }

    @Override
    public void onClick(View v) {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE, and GONE also frees
        // the bar's space in the layout.
        moreBar.setVisibility(moreBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
