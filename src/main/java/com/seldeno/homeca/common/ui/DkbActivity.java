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
		// The fragment is added only when the container holds none, so a recreated activity keeps
		// its restored copy.
		if (getSupportFragmentManager().findFragmentById(2131230920) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(2131230920, DkbFragment_.builder().camerain(cameraIn).build()).commit();
		}
	}

}
