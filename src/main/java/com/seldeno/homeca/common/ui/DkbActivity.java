package com.seldeno.homeca.common.ui;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(2131361995)
public class DkbActivity extends BaseActivity {

	@Extra
	public String cameraIn;

	@AfterViews
	public void afterViews() {
		// The fragment is added on each afterViews call, so recreating the activity adds another
		// copy.
		getSupportFragmentManager().beginTransaction()
				.add(2131230920, DkbFragment_.builder().camerain(cameraIn).build()).commit();
	}

}
