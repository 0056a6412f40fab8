/*
 * Click listener that takes the list activity but keeps no state; its clicks have no effect.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.XiaoyuListActivity;

public class RoomDeleteListener implements View.OnClickListener {
    public RoomDeleteListener(XiaoyuListActivity xiaoyuListActivity) {
    }
    @Override
    public void onClick(View v) {
    }
}
