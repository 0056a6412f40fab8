package unnamed;

import android.app.Application;
import android.content.Intent;

import com.seldeno.homeca.common.ui.ErrorActivity;

/**
 * Start-up set-up done before anything else: an uncaught error opens the error screen, which
 * offers to restart or quit.
 */
public class AppInitializer implements Thread.UncaughtExceptionHandler {
	private static final AppInitializer instance = new AppInitializer();
	private Application application;

	public static AppInitializer getInstance() {
		return instance;
	}

	public void init(Application application) {
		this.application = application;
		// This replaces the previous default handler, so every thread's uncaught error comes here
		// once init has run.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger.e("AppInitializer", ex.toString());
		Intent intent = new Intent(application, ErrorActivity.class);
		// The context is the Application, which has no task of its own, so the activity must start
		// in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(intent);
		// The process is ended right after the start request, and the error is not passed on to
		// any earlier handler.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
