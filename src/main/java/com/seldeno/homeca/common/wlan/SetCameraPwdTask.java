/*
 * Sends the new device password from args under "pwd" to the camera while holding the connection's
 * read lock. If GetModifyPasswordResult then returns 0, it stores ERRORMODIFYDEVICEPWD under
 * RESULT.
 */
package com.seldeno.homeca.common.wlan;

import android.content.Context;

import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class SetCameraPwdTask extends CameraTask {
	private String pwd;

	public static final String PWD = "pwd";

	public SetCameraPwdTask(Context ctx, TaskManager db, TaskListener listener,
			Map<String, Object> args) {
		super(ctx, db, listener, args);
	}

	@Override
	protected void doWork(Map<String, Object> args) throws InterruptedException {

		// The password is read before locking, and the cast accepts a String or null.
		pwd = (String) args.get(PWD);
		mMediaFetchWrap.lockConnection.readLock().lock();
		try {

			if (checkMediaFetch()) {
				mMediaFetchWrap.mMediaFetch.ModifyPassword(pwd);
				// Only 0 counts as failure. Any other result leaves RESULT unset.
				if (mMediaFetchWrap.mMediaFetch.GetModifyPasswordResult() == 0) {
					taskResult.putSerializable(
							"RESULT",
							TaskResult.ERRORMODIFYDEVICEPWD);
				}
			}
		} finally {
			mMediaFetchWrap.lockConnection.readLock().unlock();
		}
	}
}
