/*
 * Passes the requested VodSearchType and this task to mMediaFetchWrap.moreVodFiles, then stores
 * whatever TaskResult comes back under RESULT.
 */
package com.seldeno.homeca.common.wlan;

import android.content.Context;

import com.seldeno.homeca.common.bean.VodSearchType;
import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;
import com.seldeno.homeca.common.newtask.TaskResult;

import java.util.Map;

public class VodSearchTask extends CameraTask {

	private VodSearchType type;
	
	public static final String TYPE = "type";

	public VodSearchTask(Context ctx, TaskManager db, TaskListener listener,
			Map<String, Object> args) {
		super(ctx, db, listener, args);
	}

	@Override
	protected TaskResult init() {
		// Returns OK without checking anything.
		return TaskResult.OK;
	}

	@Override
	protected void doWork(Map<String, Object> args) throws InterruptedException {
		type = (VodSearchType) args.get(TYPE);
		
		// Unlike the other tasks here, this method takes no lock itself.
		TaskResult result = mMediaFetchWrap.moreVodFiles(type, this);
		taskResult.putSerializable("RESULT", result);
	}
}
