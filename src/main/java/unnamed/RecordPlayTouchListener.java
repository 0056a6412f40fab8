/*
 * Sends every touch on the view to the activity's gesture detector, which it gets through a static
 * accessor. The touch is reported as consumed only when that detector handles the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.seldeno.homeca.common.ui.RemoteRecordPlayActivity;

public class RecordPlayTouchListener implements View.OnTouchListener {

    public final RemoteRecordPlayActivity activity;

    public RecordPlayTouchListener(RemoteRecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return RemoteRecordPlayActivity.getGestureDetector(activity).onTouchEvent(event);
    }
}
