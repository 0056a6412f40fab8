/*
 * Base for the background tasks: doInBackground builds a fresh result bundle, runs the subclass
 * hook on a worker thread and returns that bundle, and the main-thread callbacks pass it to a
 * TaskListener and remove the task from its TaskManager. Subclasses report only by writing into
 * the shared taskResult field, because the hook's own return value is discarded. The TaskManager
 * is held weakly, so once it is collected the removal step is skipped.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class GenericTask extends AsyncTask<Object, Bundle, Bundle> {
	private String TAG = "GenericTask";
	private TaskListener mListener = null;
	private WeakReference<TaskManager> mTaskManager = null;
	protected Context context;
	public Bundle taskResult;

	public static final String INFO = "INFO";
	public static final String MSG = "MSG";

	/**
	 * 返回信息是结果编码
	 */
	public static final String RESULT = "RESULT";
	/**
	 * 完成百分比
	 */
	public static final String PERCENT = "PERCENT";
	/**
	 * 任务名
	 */
	public static final String TASKNAME = "TASKNAME";

	/**
	 * The delegateParams argument is not kept; the map the hook sees comes from the first argument
	 * passed to execute.
	 */
	public GenericTask(Context context, TaskManager taskManager, TaskListener listener, Map<String, Object> delegateParams) {
		this.context = context;
		mTaskManager = new WeakReference<TaskManager>(taskManager);
		mListener = listener;
		TAG = this.getClass().getSimpleName();
	}

	/**
	 * Called from both onPostExecute and onCancelled, so the manager drops the task whichever way
	 * it ends.
	 */
	private void onFinish() {
		TaskManager tm = mTaskManager.get();
		if (tm != null) {
			tm.deleteTask(this);
		}
	}

	public TaskListener getListener() {
		return mListener;
	}

	public void setListener(TaskListener taskListener) {
		mListener = taskListener;
	}

	protected abstract Bundle _doInBackground(Map<String, Object> delegateParams);

	@Override
	protected void onCancelled() {
		super.onCancelled();
		onFinish();
		// taskResult can still be null here when the task was cancelled before doInBackground
		// started.
		if (mListener != null)
			mListener.onCancelled(this, taskResult);
		Log.d(TAG, "onCancelled");
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
		onFinish();
		if (mListener != null) {
			mListener.onPostExecute(this, result);
		}
		Log.d(TAG, "onPostExecute");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mListener != null)
			mListener.onPreExecute(this);
		Log.d(TAG, "onPreExecute");
	}

	@Override
	protected void onProgressUpdate(Bundle... values) {
		super.onProgressUpdate(values);

		if (values != null && values.length > 0 && mListener != null)
			mListener.onProgressUpdate(this, values[0]);

		Log.d(TAG, "onProgressUpdate");
	}

	@Override
	protected Bundle doInBackground(Object... params) {

		taskResult = new Bundle();
		taskResult.putString(TASKNAME, getClass().getName());
		taskResult.putSerializable(RESULT, TaskResult.OK);
		Map<String, Object> delegateParams = new HashMap<String, Object>();

		// A missing or non-Map first argument leaves the empty map, so subclasses read null for
		// every key.
		if (params.length > 0 && params[0] instanceof Map) {

			delegateParams = (Map<String, Object>) params[0];
		}

		_doInBackground(delegateParams);

		return taskResult;

	}
}
