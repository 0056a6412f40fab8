/*
 * Calls the video activity's share method on any click. The clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.ui.VideoActivity_;

public class VideoClickListener implements View.OnClickListener {
	public final VideoActivity_ activity;

	public VideoClickListener(VideoActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.share();
	}

}
