/*
 * Opens the smoke record screen for a tapped log entry, passing the activity's camera info and the
 * entry's updated_at value as the date. While cameraInfo is null a tap does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.seldeno.homeca.common.bean.SmokeLog;
import com.seldeno.homeca.common.ui.SmokeLogActivity;
import com.seldeno.homeca.common.ui.SmokeRecordActivity_;

public class SmokeLogItemClickListener implements AdapterView.OnItemClickListener {
    public final SmokeLogActivity activity;
    public SmokeLogItemClickListener(SmokeLogActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.cameraInfo != null) {
            // position is shifted by one for the list header
            SmokeLog tmp = (SmokeLog) SmokeLogActivity.getLogList(this.activity).get(position - 1);
            SmokeRecordActivity_.intent(this.activity).cameraInfo(this.activity.cameraInfo).date(tmp.getUpdated_at()).start();
        }
    }
}
