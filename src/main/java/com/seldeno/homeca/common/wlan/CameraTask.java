package com.seldeno.homeca.common.wlan;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

/**
 * A task on one camera, the MediaFetchWrap given as "MediaFetchWrap": init opens the camera, then
 * doWork runs; with mAutoRelease the camera is closed afterwards.
 */
public abstract class CameraTask extends GenericTask {
	public MediaFetchWrap mMediaFetchWrap;
	public boolean mAutoRelease;

	public CameraTask(Context ctx, TaskManager db, TaskListener listener, Map<String, Object> args) {
		super(ctx, db, listener, args);
		// args must carry the camera under "MediaFetchWrap"; init and checkMediaFetch dereference
		// it.
		mMediaFetchWrap = (MediaFetchWrap) args.get("MediaFetchWrap");
	}

	protected TaskResult init() {
		// Opens the camera only when none is open; an open one is reused.
		return mMediaFetchWrap.checkConnect(this);
	}

	/** False, with DISCONNECTED as the result, when the camera is not open. */
	protected boolean checkMediaFetch() {
		if (mMediaFetchWrap.mMediaFetch != null)
			return true;
		taskResult.putSerializable(RESULT, TaskResult.DISCONNECTED);
		return false;
	}

	protected abstract void doWork(Map<String, Object> args) throws InterruptedException;

	@Override
	protected Bundle _doInBackground(Map<String, Object> args) {
		TaskResult result = init();
		if (result != TaskResult.OK) {
			// When opening fails, doWork never runs and the camera is not released.
			taskResult.putSerializable(RESULT, result);
			return taskResult;
		}
		try {
			doWork(args);
		} catch (InterruptedException e) {
			// An interruption becomes CANCELLED, and release below still happens.
			taskResult.putSerializable(RESULT, TaskResult.CANCELLED);
		}
		if (mAutoRelease)
			mMediaFetchWrap.closeMediaFetch(false);
		return taskResult;
	}
}
