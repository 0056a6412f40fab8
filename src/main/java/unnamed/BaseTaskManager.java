/*
 * Keeps started BaseTask instances in two pools: a plain list, and a map of singletons keyed by
 * the task class's simple name. runTask builds a task by reflection, registers it through addTask
 * and starts it on a new cached thread pool. When singleton is set and a task of that class is
 * already registered, runTask returns that task and starts nothing. cancelAll cancels and forgets
 * every registered task, and deleteTask removes one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BaseTaskManager {
	public Map<String, BaseTask> singletonTasks = new HashMap();
	public List<BaseTask> tasks = new ArrayList();
	private static Integer TASK_ID = Integer.valueOf(1);

	public void addTask(BaseTask task, String key) {
		if (task == null)
			return;
		// A null or empty key puts the task in the plain list, so any number can coexist. A
		// non-empty key replaces any earlier singleton stored under the same key.
		if (TextUtils.isEmpty(key)) {
			this.tasks.add(task);
			return;
		}
		this.singletonTasks.put(key, task);
	}

	public void cancelAll()
	{
		Iterator taskIterator = this.tasks.iterator();
		while (taskIterator.hasNext())
			((BaseTask)taskIterator.next()).cancel(true);
		Iterator singletonIterator = this.singletonTasks
				.entrySet().iterator();
		while (singletonIterator.hasNext())
			((BaseTask)((Map.Entry)singletonIterator.next()).getValue())
					.cancel(true);
		this.tasks.clear();
		this.singletonTasks.clear();
	}

	public void deleteTask(BaseTask task) {
		if (task == null)
			return;
		String name = task.getClass().getSimpleName();
		// A task counts as a singleton only if it is the very instance stored under its class's
		// simple name. Otherwise it is removed from the plain list.
		if (getSingletonTask(name) == task)
			this.singletonTasks.remove(name);
		else {
			this.tasks.remove(task);
		}
	}

	public BaseTask getSingletonTask(String name) {
		return (BaseTask)this.singletonTasks.get(name);
	}

	public BaseTask runTask(Class taskClass, Context context, AppConfig config, Map<String, Object> params, boolean singleton) {
		BaseTask task = (BaseTask)this.singletonTasks.get(taskClass
				.getSimpleName());
		if (singleton && (task != null)) {
			return task;
		}
		try
		{
			// Task classes need a public (Context, BaseTaskManager, AppConfig, Map) constructor. Any
			// reflection failure is logged, and null is returned without starting anything.
			task = (BaseTask)taskClass
					.getConstructor(
							new Class[] { Context.class, BaseTaskManager.class, AppConfig.class, Map.class })
					.newInstance(
							new Object[] { context, this, config, params });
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
			String key;
			if (singleton) {
				key = taskClass.getSimpleName();
			} else {
				key = "";
			}
			addTask(task, key);
			task.executeOnExecutor(
					Executors.newCachedThreadPool(), params);
		}
		return task;
	}
}
