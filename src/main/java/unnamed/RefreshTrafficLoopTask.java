/*
 * Runs the activity's traffic refresh loop as a background executor task with the given id, delay
 * and tag. Any throwable goes to the default uncaught exception handler instead of escaping
 * execute.
 */
package unnamed;

import com.seldeno.homeca.common.ui.VideoActivity_;

import org.androidannotations.api.BackgroundExecutor;

public class RefreshTrafficLoopTask extends BackgroundExecutor.Task {
	public final VideoActivity_ activity_;

	public RefreshTrafficLoopTask(VideoActivity_ activity, String id, long delay, String tag) {
		super(id, delay, tag);
		activity_ = activity;
	}

	@Override
	public void execute() {
		try {
			VideoActivity_.runRefreshTrafficLoop(activity_);
		} catch (Throwable e) {
			Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
			eh.uncaughtException(Thread.currentThread(), e);
		}
	}
}
