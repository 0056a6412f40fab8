package com.seldeno.homeca.common.ui;

import android.os.Bundle;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;

/**
 * The recordings of the camera opened from the list ("CAMERAION"): the tabs of DeviceFragment.
 */
public class RecordActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		// "CAMERAION" must be present, or setTitle fails on null.
		CameraInfo cameraInfo = (CameraInfo) getIntent().getSerializableExtra("CAMERAION");
		setTitle(cameraInfo.getCamerasn());
		// After recreation the fragment manager restores the fragment, so adding it again would
		// duplicate it.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, DeviceFragment_.builder().arg(getIntent().getExtras()).build()).commit();
	}
}
