/*
 * Turns byte counts into a whole percentage and pushes it to the task's progress only when it
 * rises above the last value sent.
 */
package unnamed;

import android.os.Bundle;

import com.seldeno.homeca.common.newtask.UpdateVersionTask;

/**
 * 更新文件的下载进度
 */
public class DownloadProgressListener implements
		HttpUtil.FileProgressListener {
	public final UpdateVersionTask task;
	/**
	 * A one-element array, so the caller shares and sees the last reported percentage. It must
	 * hold at least one slot.
	 */
	public final long[] lastPercent;

	public DownloadProgressListener(UpdateVersionTask task, long[] lastPercent) {
		this.task = task;
		this.lastPercent = lastPercent;
	}

	@Override
	public int progress(long downloadedSize, long totalSize) {
		// Integer division truncates: 512 of 2048 bytes gives 25, and 2047 of 2048 gives 99.
		long percent = (long) (downloadedSize * 100 / totalSize);
		if (percent > lastPercent[0]) {
			lastPercent[0] = percent;
			// 设置进度
			task.taskResult.putLong("INFO", lastPercent[0]);
			UpdateVersionTask.pushProgress(task, new Bundle[] { task.taskResult });
		}
		return 0;
	}
}
