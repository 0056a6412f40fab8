package com.seldeno.homeca.common.ui;

import android.os.Bundle;

import com.ixtevan.sjkd.xk.R;

/**
 * The snapshots and recordings of the camera opened from the list ("CAMERAION") kept on this
 * phone: LocalRecordFragment.
 */
public class ImageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		setTitle(R.string.localphoto);
		// After recreation the fragment manager restores the fragment itself, and adding it again
		// would show it twice.
		if (savedInstanceState == null) {
			LocalRecordFragment fragment = new LocalRecordFragment();
			// The fragment gets all of the activity's extras, including "CAMERAION".
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}
}
