/*
 * Shows media fetch messages as short toasts on the video activity.
 */
package unnamed;

import android.widget.Toast;

import com.seldeno.homeca.common.ui.VideoActivity;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;

public class ToastMessageCallback implements MediaFetchWrap.MessageCallback {
	public final VideoActivity activity;

	public ToastMessageCallback(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void errMsg(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		// An error message also closes the activity after the toast is shown, while info messages
		// only show the toast.
		activity.finish();
	}

	@Override
	public void infoMsg(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
