/*
 * Builds tasks by reflection, starts them and tracks them until they are deleted or all cancelled.
 * Singletons are kept in a map under their class's simple name and other tasks in a list; runTask
 * registers each new task, while deleteTask and cancelAll take them out again.
 */
package com.seldeno.homeca.common.newtask;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class TaskManager {
	protected Map<String, GenericTask> singleTasks = new HashMap<String, GenericTask>();
	private List<GenericTask> tasks = new ArrayList<GenericTask>();

	public static final Integer CANCEL_ALL = 1;
	
	public void cancelAll() {
		for (GenericTask task : tasks) {
			task.cancel(true);
		}
		for(Map.Entry<String , GenericTask> task : singleTasks.entrySet()){
			task.getValue().cancel(true);
		}
		tasks.clear();
		singleTasks.clear();
	}

	/**
	 * An empty or null name puts the task in the list; a non-empty name replaces any task already
	 * stored under that name.
	 */
	protected void addTask(GenericTask task, String taskName) {
		if (task != null) {
			if (TextUtils.isEmpty(taskName)) {
				tasks.add(task);
			} else {
				singleTasks.put(taskName, task);
			}
		}
	}

	public void deleteTask(GenericTask task) {
		if (task != null) {
			String taskName = task.getClass().getSimpleName();
			// Identity check: only the exact instance registered as the singleton leaves the map;
			// any other instance of that class is removed from the list instead.
			if (getSingletonTask(taskName) == task) {
				singleTasks.remove(taskName);
			} else {
				tasks.remove(task);
			}
		}
	}

	public GenericTask getSingletonTask(String taskName) {
		return singleTasks.get(taskName);
	}

	public GenericTask runTask(Class taskClass, Context context, TaskListener listener, Map<String, Object> params, boolean isSingletonTask) {
		GenericTask task = singleTasks.get(taskClass.getSimpleName());
		// When isSingletonTask is set and an instance is already stored under the class name, that
		// instance is returned and nothing new is built or started.
		if (!isSingletonTask || task == null) {
			try {
				Constructor c = taskClass.getConstructor(Context.class, TaskManager.class, TaskListener.class, Map.class);
				task = (GenericTask) c.newInstance(context, this, listener, params);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			if (task != null) {
				this.addTask(task, isSingletonTask ? taskClass.getSimpleName() : "");
				if (Build.VERSION.SDK_INT < 11) {
					task.execute(params);
				} else {
					// Each call creates its own cached thread pool, so tasks started here do not
					// wait for one another.
					task.executeOnExecutor(Executors.newCachedThreadPool(), params);
				}
			}
		}
		return task;
	}

}
