package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TaskListener;

import java.util.Map;

/**
 * Base of the app's fragments: runs tasks through its activity's task manager and hears their
 * callbacks, which by default go on to the activity.
 */
public class BaseFragment extends Fragment implements TaskListener {
	/**
	 * Each subclass gets its own class name here.
	 */
	public String TAG = getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the subclasses' onCreateOptionsMenu would never be called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs once the activity exists, so getBaseActivity() is not null here.
		onInitData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the return from another activity.
		onShown();
	}

	/** Loads the fragment's data once its activity and views exist. */
	public void onInitData() {
	}

	/** Called each time the fragment comes to the front. */
	public void onShown() {
	}

	/** Loads the data again (a pager's page when it is shown). */
	public void refreshData() {
	}

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	public FragmentManager getFragmentManagerAuto() {
		return getFragmentManager();
	}

	public GenericTask runTask(Class taskClass) {
		return runTask(taskClass, null);
	}

	public GenericTask runTask(Class taskClass, Map<String, Object> params) {
		// Runs on the activity's task manager, so the activity's cancelAll in onDestroy stops it.
		// Callbacks come here, not to the activity.
		return getBaseActivity().taskManager.runTask(taskClass, getActivity(), this, params, false);
	}

	@Override
	public void onPreExecute(GenericTask task) {
		// Null once detached; the callback is then dropped.
		if (getBaseActivity() != null)
			getBaseActivity().onPreExecute(task);
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle bundle) {
		if (getBaseActivity() != null)
			getBaseActivity().onPostExecute(task, bundle);
	}

	@Override
	public void onProgressUpdate(GenericTask task, Bundle bundle) {
		if (getBaseActivity() != null)
			getBaseActivity().onProgressUpdate(task, bundle);
	}

	@Override
	public void onCancelled(GenericTask task, Bundle bundle) {
		if (getBaseActivity() != null)
			getBaseActivity().onCancelled(task, bundle);
	}
}
