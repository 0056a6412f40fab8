package unnamed;

import android.widget.ImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Engine logic of the image loader:<br>
 * - {@linkplain #getKeyForView(ImageView) get key for view}<br>
 * - {@linkplain #resume() resume engine work}<br>
 * - {@linkplain #cancelDisplayTaskFor(ImageView) forget the key of a view}<br>
 * - creates missing executors for loading tasks
 */
public class ImageLoaderEngine {

	public final ImageLoaderConfig config;

	public Executor primaryExecutor;
	public Executor secondaryExecutor;
	public ExecutorService cachedPool;

	/**
	 * Keys are indexed by the view's hashCode, not by the view itself, so two views that share a
	 * hash code also share a slot.
	 */
	public final Map<Integer, String> keysByViewId = Collections.synchronizedMap(new HashMap<Integer, String>());
	/**
	 * Weak keys let a lock vanish once no one holds its key string; this map is not synchronized.
	 */
	public final Map<String, ReentrantLock> locksByKey = new WeakHashMap<String, ReentrantLock>();

	public final AtomicBoolean pauseWork = new AtomicBoolean(false);
	public final AtomicBoolean pauseRequested = new AtomicBoolean(false);
	public final AtomicBoolean stopRequested = new AtomicBoolean(false);

	public ImageLoaderEngine(ImageLoaderConfig configuration) {
		config = configuration;

		primaryExecutor = configuration.taskExecutor;
		secondaryExecutor = configuration.cachedTaskExecutor;
		// A new cached thread pool is made for every engine, whatever the config says.
		cachedPool = Executors.newCachedThreadPool();
	}

	/**
	 * Executors missing from the config are built lazily here; both get the same size, priority
	 * and queue type.
	 */
	public final void fixExecutors() {
		if (primaryExecutor == null) {
			primaryExecutor = ExecutorFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.queueType);
		}
		if (secondaryExecutor == null) {
			secondaryExecutor = ExecutorFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.queueType);
		}
	}

	/**
	 * Returns the key stored for this view, or null if there is none.
	 */
	public String getKeyForView(ImageView view) {
		return keysByViewId.get(view.hashCode());
	}

	/**
	 * Resumes engine work
	 */
	public void resume() {
		// The monitor on pauseWork must be held to call notifyAll, which wakes every thread
		// waiting on it.
		synchronized (pauseWork) {
			pauseWork.set(false);
			pauseWork.notifyAll();
		}
	}

	/** Removes the key stored for this view. */
	public void cancelDisplayTaskFor(ImageView view) {
		keysByViewId.remove(view.hashCode());
	}
}
