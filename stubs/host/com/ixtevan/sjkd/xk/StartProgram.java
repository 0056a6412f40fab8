package com.ixtevan.sjkd.xk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.host.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (README): starts the stand-in backend, launches the manifest's launcher activity
 * under Robolectric, with the signature check in force, and writes what the screen shows to target/screen.txt and
 * target/screen.png. Run with: mvn test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
	private static Backend backend;

	@BeforeClass
	public static void startStandIns() throws Exception {
		backend = Backend.start();
	}

	@AfterClass
	public static void stopStandIns() {
		backend.stop();
	}

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		StringBuilder text = new StringBuilder("launcher: " + launch.getComponent().getClassName() + "\n");
		Activity activity = null;
		try {
			activity = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
					.setup().get();
		} catch (Throwable e) {
			text.append("the activity stopped: ").append(e).append("\n");
		}
		if (ShadowToast.shownToastCount() > 0) {
			text.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
		}
		File dir = new File("target");
		dir.mkdirs();
		if (activity != null) {
			View root = activity.getWindow().getDecorView();
			collect(root, text);
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		PrintWriter writer = new PrintWriter(new File(dir, "screen.txt"), "UTF-8");
		writer.print(text);
		writer.close();
		System.out.print(text);
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("text: ").append(((TextView) view).getText()).append("\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
