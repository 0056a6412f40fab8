/*
 * Passes a camera autofocus result to a registered Handler as a delayed message, and does so at
 * most once for each registration.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public final class AutoFocusHandler implements Camera.AutoFocusCallback {
	public static final String TAG = "pq";

	public Handler handler;
	public int what;

	public void setHandlerAndWhat(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message message = handler.obtainMessage(what,
					Boolean.valueOf(success));
			// The Boolean result arrives 1500 ms later. Clearing handler means a repeated callback
			// sends nothing until setHandlerAndWhat is called again.
			handler.sendMessageDelayed(message, 1500L);
			handler = null;
		} else {
			String tag = TAG;
		}
	}
}
