/*
 * Reads a camera and a list of remote files from the launching Intent, picks the file at the given
 * index and shows its locally stored image.
 */
package com.seldeno.homeca.common.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.RemoteVideo;

import java.util.List;

/**
 * Shows a camera's remote image ("CAMERAION", "MEDIAFILES" at "MEDIAFILEPOSTION") from its local
 * path, titled with the camera's name.
 */
public class RemoteImagePagerActivity extends BaseActivity {
	public ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remote_image_pager);
		image = (ImageView) findViewById(R.id.image);
		CameraInfo camera = (CameraInfo) getIntent().getSerializableExtra("CAMERAION");
		List<RemoteVideo> files = (List<RemoteVideo>) getIntent().getSerializableExtra("MEDIAFILES");
		// A missing index extra means position 0; an index outside the list throws.
		RemoteVideo file = files.get(getIntent().getIntExtra("MEDIAFILEPOSTION", 0));
		setTitle(camera.getCamerasn());
		// decodeFile gives null for an unreadable file, which leaves the view empty.
		image.setImageBitmap(BitmapFactory.decodeFile(file.getLocalPath()));
	}
}
