package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.XiaoyuListActivity;

/**
 * The room's "more" action: clicks are ignored.
 */
public class RoomMoreListener implements View.OnClickListener {
    public RoomMoreListener(XiaoyuListActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
