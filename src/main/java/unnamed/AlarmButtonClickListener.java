/*
 * Forwards a click on the view it is attached to into the held VideoActivity_ by calling its
 * sendAlarmCmd method.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class AlarmButtonClickListener implements View.OnClickListener{
    public final VideoActivity_ activity;

    public AlarmButtonClickListener(VideoActivity_ videoActivity_) {
        activity = videoActivity_;
    }

    @Override
    public void onClick(View v) {
        activity.sendAlarmCmd();
    }
}
