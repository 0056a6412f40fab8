package com.seldeno.homeca.common.ui;

import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Page of a micro-class ("weike") camera, opened from the camera list with the camera's id.
 */
@EActivity(R.layout.activity_weike)
public class WeikeActivity extends BaseActivity {
	/**
	 * Filled from the "camerain" intent extra before afterViews runs; stays null when the intent
	 * lacks that extra.
	 */
	@Extra
	public String camerain;
	@ViewById
	public TextView camerainText;

	@AfterViews
	public void afterViews() {
		camerainText.setText(camerain);
	}
}
