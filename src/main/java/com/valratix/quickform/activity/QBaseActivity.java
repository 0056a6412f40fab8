package com.valratix.quickform.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.valratix.quickform.lib.QuickFormHelper;

/**
 * 所有activity集成此类，处理统一流程
 * 
 *
 */
public class QBaseActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so the shared helper sees an initialised action bar;
		// subclasses call setContentView afterwards.
		QuickFormHelper.activityHelper.onCreate(this, savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The shared helper gets first refusal on every key; only unconsumed events reach the
		// default handler.
		if (QuickFormHelper.activityHelper.onKeyDown(this, keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (QuickFormHelper.activityHelper.onOptionsItemSelected(this, item)) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The helper runs after the framework resume has completed.
		QuickFormHelper.activityHelper.onResume(this);
	}

}
