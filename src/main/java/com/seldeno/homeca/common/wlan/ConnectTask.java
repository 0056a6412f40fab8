/*
 * Camera task built from the same context, task manager, listener and argument map as the other
 * camera tasks, with an empty doWork that makes no camera call.
 */
package com.seldeno.homeca.common.wlan;

import android.content.Context;

import com.seldeno.homeca.common.newtask.TaskListener;
import com.seldeno.homeca.common.newtask.TaskManager;

import java.util.Map;

public class ConnectTask extends CameraTask {

	public ConnectTask(Context ctx, TaskManager db, TaskListener listener,
			Map<String, Object> args) {
		super(ctx, db, listener, args);
	}

	@Override
	protected void doWork(Map<String, Object> args) throws InterruptedException {
	}

}
