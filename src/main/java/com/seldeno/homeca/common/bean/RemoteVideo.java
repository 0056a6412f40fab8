/*
 * Tracks one remote video and its download: remote path, snapshot, timestamp, remote and local
 * sizes, bytes done and a weak link to the GenericTask doing the transfer. isPerfect compares
 * bytes done with the remote size, and isDownloading asks the linked task for its status. Holding
 * the task weakly means a dropped task can disappear, and then the video reports not downloading.
 */
package com.seldeno.homeca.common.bean;

import android.os.AsyncTask;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import com.seldeno.homeca.common.newtask.GenericTask;

public class RemoteVideo implements Serializable {
	/**
	 * Matches RemoteImage's value; serialization checks it per class, so the two never conflict.
	 */
	public static final long serialVersionUID = 1878765417757786189L;

	/**
	 * ID
	 */
	public long id;
	/**
	 * 远程地址
	 */
	public String path;
	/**
	 * Snapshot string; this class does nothing with it beyond get and set.
	 */
	public String snap;
	/**
	 * 时间戳
	 */
	public String time;
	/**
	 * 远程大小（字节）
	 */
	public long size = 0;
	/**
	 * 本地大小（字节）
	 */
	public long localSize = 0;
	/**
	 * 已完成大小（字节）
	 */
	public long curSize = 0;
	/**
	 * 本地路径
	 */
	public String localPath;
	/**
	 * 执行的下载任务
	 */
	public WeakReference<GenericTask> task;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getLocalSize() {
		return localSize;
	}

	public void setLocalSize(long localSize) {
		this.localSize = localSize;
	}

	public long getCurSize() {
		return curSize;
	}

	public void setCurSize(long curSize) {
		this.curSize = curSize;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public WeakReference<GenericTask> getTask() {
		return task;
	}

	public void setTask(WeakReference<GenericTask> task) {
		this.task = task;
	}

	/**
	 * 此列是否传输完毕
	 * 
	 * @return true=传输完毕，false=传输进行中
	 */
	public boolean isPerfect() {
		// A size of 0 (the default) counts as done at once; for example, size 5000 and curSize
		// 4999 gives false.
		return this.curSize >= this.size;
	}

	/**
	 * 是否正在下载
	 * 
	 * @return true=下载中，false=没下载
	 */
	public boolean isDownloading() {
		// A null reference means no task was attached, so the answer is false.
		if (task == null) {
			return false;
		} else {
			// This works because GenericTask is an AsyncTask subtype. The result is null once the
			// task has been garbage collected.
			AsyncTask<?, ?, ?> at = task.get();
			// PENDING and FINISHED both count as not downloading; only RUNNING returns true.
			return (at != null && at.getStatus() == AsyncTask.Status.RUNNING);
		}
	}

	public String getSnap() {
		return snap;
	}

	public void setSnap(String snap) {
		this.snap = snap;
	}
}
