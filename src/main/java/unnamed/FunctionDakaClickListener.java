/*
 * Click listener that opens TxbLinkListActivity_ from the fragment's context, handing over the
 * whole CameraInfo rather than one of its fields.
 */
package unnamed;

import android.view.View;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.ui.TxbLinkListActivity_;
import com.seldeno.homeca.common.ui.VideoListFragment;

public class FunctionDakaClickListener implements View.OnClickListener {
	public final VideoListFragment fragment;
	public final CameraInfo cameraInfo;

	public FunctionDakaClickListener(VideoListFragment fragment,
			CameraInfo cameraInfo) {
		this.fragment = fragment;
		this.cameraInfo = cameraInfo;
	}

	@Override
	public void onClick(View v) {
		// A fragment's getContext is null while it is not attached, so the click must arrive while
		// the fragment is attached.
		TxbLinkListActivity_.intent(fragment.getContext()).camera(cameraInfo).start();
	}
}
