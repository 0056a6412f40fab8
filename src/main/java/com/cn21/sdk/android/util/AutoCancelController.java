package com.cn21.sdk.android.util;

import java.util.HashSet;

public class AutoCancelController {
	
	// 待取消的任务集合
	public HashSet<Cancellable> mGCSet = null;
	
	/**
	 * 构造器
	 */
	public AutoCancelController() {
		this.mGCSet = new HashSet<Cancellable>();
	}
	
	/**
	 * 构造器
	 * 
	 * @param capacity 集合的容量
	 */
	public AutoCancelController(final int capacity) {
		this.mGCSet = new HashSet<Cancellable>(capacity);
	}
	
	/**
	 * 添加需要被取消的任务对象
	 * 
	 * @param task 任务对象
	 * @return 集合中原先不包含该任务对象时返回true
	 */
	public boolean add(final Cancellable task) {
		return this.mGCSet.add(task);
	}

	/**
	 * 取消所有的任务对象，并清空集合
	 */
	public void clean() {
		// Each task's cancel() is called while iterating the set; a cancel() that adds to or
		// removes from this controller would throw ConcurrentModificationException.
		for (Cancellable task : mGCSet) {
			task.cancel();
		}
		
		// Clearing after cancelling means a second clean() cancels nothing again.
		this.mGCSet.clear();
	}
	
	/**
	 * Unlike clean(), this drops the tasks without cancelling them.
	 */
	public void clear() {
		this.mGCSet.clear();
	}
	
	/**
	 * 删除任务对象
	 * 
	 * @param task 任务对象
	 * @return 集合中包含该任务对象时返回true
	 */
	public boolean remove(final Cancellable task) {
		return this.mGCSet.remove(task);
	}
}
