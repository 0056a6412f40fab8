/*
 * Image-loading listener that saves a finished bitmap to the video's local path; the start,
 * failure and cancel callbacks do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.seldeno.homeca.common.bean.RemoteVideo;
import com.seldeno.homeca.common.ui.RemoteImagePagerActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.FileOutputStream;

public class SaveBitmapListener implements ImageLoadingListener {

	public final RemoteVideo video;

	public SaveBitmapListener(RemoteImagePagerActivity activity,
			RemoteVideo video) {
		this.video = video;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The file is written only when none exists at the path, as a JPEG at quality 100;
		// try-with-resources closes the stream, and any failure is only printed.
		if (!FileUtils.isFileExist(video.getLocalPath()))
			try (FileOutputStream out = new FileOutputStream(
						video.getLocalPath())) {
				loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
