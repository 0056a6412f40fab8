/*
 * Downloads the remote video passed as "rv" from its path to its local path, updating its current
 * size on every callback and publishing progress at most about once per second.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Bundle;

import com.seldeno.homeca.common.bean.RemoteVideo;
import unnamed.HttpUtil;

import java.util.Map;

public class TianyiDownLoadTask extends DownLoadTask {
private RemoteVideo rv;
	public TianyiDownLoadTask(Context context, TaskManager taskManager,
			TaskListener taskListener, Map<String, Object> delegateParams) {
		super(context, taskManager, taskListener, delegateParams);
	}

	@Override
	protected Bundle _doInBackground(final Map<String, Object> delegatetParams) {
		rv = (RemoteVideo) delegatetParams.get("rv");
		// A one-element array so the anonymous listener can update the time of the last publish.
		final long[] curTime = {System.currentTimeMillis()};
		HttpUtil.FileProgressListener fileProgress = new HttpUtil.FileProgressListener() {
			
			@Override
			public int progress(long curSize, long size) {
				rv.setCurSize(curSize);
				// Publishes only when more than 1000 ms have passed since the last publish: with
				// callbacks at 400, 1200, 1900 and 2300 ms, only 1200 and 2300 publish.
				if(System.currentTimeMillis() - curTime[0] > 1000l) {
					curTime[0] = System.currentTimeMillis();
					publishProgress(new Bundle[]{taskResult});
				}
				return 0;
			}
		};
		HttpUtil.HttpResult fetched = HttpUtil.httpGetFile(rv.getPath(), rv.getLocalPath(), fileProgress, null, null);
		// OK only when the file came with an HTTP 200 answer.
		taskResult.putSerializable("RESULT", fetched.getResponseCode() == 200 ? TaskResult.OK : TaskResult.DOWNLOAD_ERROR);
		return taskResult;
	}
}
