/*
 * Publishes a PROCESS result every "interval" milliseconds until the task is cancelled.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class TimerTask extends GenericTask {
	@SuppressWarnings("unused")
	private static final String TAG = "TimerTask";
	private int interval;

	public TimerTask(Context context, TaskManager taskManager, TaskListener taskListener, Map<String, Object> delegateParams) {
		super(context, taskManager, taskListener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(final Map<String, Object> delegateParams) {
		// Unboxing requires "interval" to be present; a missing entry throws NullPointerException.
		interval = (Integer) delegateParams.get("interval");
		while (!isCancelled()) {
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
				this.taskResult.putSerializable("RESULT", TaskResult.FAILED);
				return taskResult;
			}
			// Progress is published after each sleep, so the first tick arrives one interval after
			// start.
			this.taskResult.putSerializable("RESULT", TaskResult.PROCESS);
			publishProgress(new Bundle[] { taskResult });
		}
		return taskResult;
	}

}
