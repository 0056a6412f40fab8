/*
 * Wraps one reusable Toast whose text, gravity and duration are reset on each show call. A
 * duration of LENGTH_MAX starts a loop that shows the toast again every 300 ms through the Handler
 * until hide sets mCanceled.
 */
package com.seldeno.homeca.common.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 实现toast重复显示
 * 
 */
public class MyToast {
	public static final int LENGTH_MAX = -1;
	Toast mToast;
	Context mContext;
	Handler mHandler;
	
	/**
	 * True while no repeating loop runs. The else-if guard on it stops a second show with
	 * LENGTH_MAX from starting a second loop.
	 */
	boolean mCanceled = true;
	
	public MyToast(Context context, Handler h){
		mContext = context;
		mHandler = h;
		mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.BOTTOM, 0, 0);
	}
	
	public MyToast(Context context){
		// A Handler built with no arguments binds to the calling thread's Looper, so this
		// constructor needs a thread that has one.
		this(context, new Handler());
	}
	
	public void setView (View view) {
		mToast.setView(view);
	}
	
	public void show(int duration) {
		mToast.setGravity(Gravity.BOTTOM, 0, 0);
		if (duration != LENGTH_MAX){
			mToast.setDuration(duration);
			mToast.show();
		} else if(mCanceled) {
			mToast.setDuration(Toast.LENGTH_LONG);
			mCanceled = false;
			showUntilCancel();
		}
	}
	
	public void show(int resId, int duration) {
		mToast.setGravity(Gravity.TOP, 0, 0);
		mToast.setText(resId);
		if (duration != LENGTH_MAX){
			mToast.setDuration(duration);
			mToast.show();
		} else if(mCanceled) {
			mToast.setDuration(Toast.LENGTH_LONG);
			mCanceled = false;
			showUntilCancel();
		}
	}
	
	public void show(String text, int duration) {
		mToast.setGravity(Gravity.BOTTOM, 0, 0);
		mToast.setText(text);
		if (duration != LENGTH_MAX){
			mToast.setDuration(duration);
			mToast.show();
		} else if(mCanceled) {
			mToast.setDuration(Toast.LENGTH_LONG);
			mCanceled = false;
			showUntilCancel();
		}
	
	}
	
	public void hide() {
		mToast.cancel();
		mCanceled = true;
	}
	
	public boolean isShowing() {
		return !mCanceled;
	}
	
	private void showUntilCancel() {
		// Checked on every tick, so after hide the pending post runs once more and then stops
		// without showing the toast.
		if(!mCanceled) {
			mToast.show();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showUntilCancel();
				}
			}, 300);
		}
	}
}
