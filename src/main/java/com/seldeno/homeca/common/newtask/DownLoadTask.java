/*
 * Task with no background work; GenericTask ignores the null returned here and hands back its own
 * bundle, so listeners still get TASKNAME and a RESULT of OK.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * 下载任务
 * 
 */
public class DownLoadTask extends GenericTask {
	public DownLoadTask(Context context, TaskManager taskManager,
			TaskListener listener, Map<String, Object> delegateParams) {
		super(context, taskManager, listener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(Map<String, Object> delegateParams) {
		return null;
	}

}
