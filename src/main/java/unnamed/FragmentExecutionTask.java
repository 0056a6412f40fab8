/*
 * Runs the fragment's background work with a stored argument once BackgroundExecutor schedules it
 * under the given id, delay and serial key.
 */
package unnamed;

import com.seldeno.homeca.common.ui.ActiveFragment_;

import org.androidannotations.api.BackgroundExecutor;

public class FragmentExecutionTask extends BackgroundExecutor.Task {
	public final ActiveFragment_ fragment;
	public final String argument;

	public FragmentExecutionTask(ActiveFragment_ fragment, String id,
			long delay, String serial, String argument) {
		super(id, delay, serial);
		this.fragment = fragment;
		this.argument = argument;
	}

	@Override
	public void execute() {
		try {
			ActiveFragment_.executeInBackground(fragment, argument);
		} catch (Throwable e) {
			// Any Throwable goes to the default uncaught-exception handler, so a failure in
			// background work is reported like a crash on the current thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
