package com.valratix.quickform.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

public class SimpleActivityHelper implements IActivityHelper {

	@Override
	public void onCreate(AppCompatActivity activity, Bundle savedInstanceState) {
        if(activity.getSupportActionBar()!=null) {
            activity.getSupportActionBar().setHomeButtonEnabled(true);
            // Takes the top running task; Up arrow is shown only when the task holds more than one
            // activity.
            ActivityManager.RunningTaskInfo runningTaskInfo =
                    ( (ActivityManager) activity.getSystemService(Context
                            .ACTIVITY_SERVICE))
                            .getRunningTasks(1).get(0);


            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(runningTaskInfo.numActivities>1);
        }
	}

	@Override
	public boolean onOptionsItemSelected(AppCompatActivity activity, MenuItem item) {
		// Up just finishes the activity and consumes the event; all other items pass through.
		if(item.getItemId()== android.R.id.home){
			activity.finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(AppCompatActivity activity, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onResume(AppCompatActivity activity) {}
}
