/*
 * Sends a network name, password, and authentication and encryption types from args to the camera
 * through setwifi, holding the connection's read lock until the call and a short pause complete.
 */
package com.seldeno.homeca.common.wlan;

import android.content.Context;

import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class SetWifiTask extends CameraTask {

	private String wifiName;
	private String wifiPwd;
	private int authType;
	private int encType;
	
	public static final String WIFINAME = "wifiName";
	public static final String WIFIPWD = "wifiPwd";
	public static final String AUTHTYPE = "authType";
	public static final String ENCTYPE = "encType";

	public SetWifiTask(Context ctx, TaskManager db, TaskListener listener,
			Map<String, Object> args) {
		super(ctx, db, listener, args);
		// Of the tasks here, only this one sets mAutoRelease in its constructor.
		mAutoRelease = true;
	}

	@Override
	protected void doWork( Map<String, Object> args) throws InterruptedException {
		wifiName = (String) args.get(WIFINAME);
		wifiPwd = (String) args.get(WIFIPWD);
		// Unboxing throws NullPointerException when AUTHTYPE or ENCTYPE is absent from args.
		authType = (Integer) args.get(AUTHTYPE);
		encType = (Integer) args.get(ENCTYPE);

		mMediaFetchWrap.lockConnection.readLock().lock();
		try {

			if (checkMediaFetch()) {
				int ret = mMediaFetchWrap.mMediaFetch.setwifi(wifiName, wifiPwd, 1, 0, authType, encType);
				// A zero or negative return is reported as ERRSETWIFI. A positive return counts as
				// success and leaves RESULT unset.
				if (ret <= 0) {
					taskResult.putSerializable("RESULT",TaskResult.ERRSETWIFI);
				} else {
					try {
						// Waits two seconds after success before releasing the lock. An interrupt
						// here is swallowed, so the task still finishes normally.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
					
				}
			}
		} finally {
			mMediaFetchWrap.lockConnection.readLock().unlock();
		}
	}
}
