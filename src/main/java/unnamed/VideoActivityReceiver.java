/*
 * Receiver that passes every intent it gets to the video activity's onLocationReceived. It checks
 * no action itself, so which broadcasts reach it depends on how it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldeno.homeca.common.ui.VideoActivity;

public class VideoActivityReceiver extends BroadcastReceiver {
    public final VideoActivity activity;

    public VideoActivityReceiver(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onLocationReceived(intent);
    }
}
