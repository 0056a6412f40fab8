/*
 * Tests the main screen's camera list after a full login through AccountTest.logInWithPhone, each
 * test with its own Backend started in login and stopped in stop. rows() idles the looper and lays
 * the list out again before reading its child views, and tests poll with waitFor until those rows
 * match. pull fakes a drag gesture and click fakes a text-matched tap over a view tree. AlarmTest
 * reuses login, openMenu, pull, rows and click through an instance of this class.
 */
package com.seldeno.homeca.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class CameraListTest {
	/**
	 * A fresh Backend is assigned in every login; AlarmTest also assigns it directly.
	 */
	Backend backend;
	ActivityController<MainActivity_> controller;
	MainActivity_ main;

	/** Logs in as 13800000001 and opens the main screen, which lists the account's cameras. */
	@Before
	public void login() throws Exception {
		backend = Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		// Granted up front so the main screen raises no permission dialog, which when refused
		// turns push off.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		controller = Robolectric.buildActivity(MainActivity_.class, AccountTest.logInWithPhone("13800000001", "123456"));
		main = controller.setup().get();
		// Waiting for all three cameras in the backend's order makes every test start from a
		// loaded list.
		waitFor(() -> rows().equals(Arrays.asList("Living room Online", "Garage Offline", "Shop Online")));
	}

	@After
	public void stop() {
		backend.stop();
	}

	VideoListFragment list() {
		// Null until the fragment is attached to R.id.container, which layOut checks for.
		return (VideoListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	void layOut() {
		ListView lv = list() == null ? null : list().listView.getRefreshableView();
		// A list with height 0 has not been laid out yet and is skipped. Otherwise it is measured
		// and laid out at its own current bounds, which turns rows added since the last pass into
		// child views without resizing it.
		if (lv != null && lv.getHeight() > 0) {
			lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
			lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		}
	}

	/** The camera rows shown, each as "name state". */
	List<String> rows() {
		ShadowLooper.idleMainLooper();
		layOut();
		ListView lv = list().listView.getRefreshableView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Only rows with a title view count, so the pull-to-refresh list's header and footer
			// are skipped.
			TextView title = lv.getChildAt(i).findViewById(R.id.title);
			if (title != null)
				rows.add(title.getText() + " " + ((TextView) lv.getChildAt(i).findViewById(R.id.state_text)).getText());
		}
		return rows;
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 100 rounds of a 100 ms sleep followed by a looper idle. The final assertTrue
		// checks once more, so a timeout fails instead of passing silently.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/** Drags the list by dy pixels (down from its top, or up from its bottom) and lets go. */
	void pull(int dy) {
		pull(list().listView, dy);
	}

	static void pull(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// A positive dy starts 10 px from the top and drags down (refresh). A negative one starts
		// 10 px from the bottom and drags up (next page).
		int y = dy > 0 ? 10 : v.getHeight() - 10;
		// Twelve events are sent: a down, ten moves and an up. For dy 400 from y 10 the moves go
		// to 50, 90 and so on up to 410, and the up lands at 410 too, since s is capped at 10.
		for (int s = 0; s <= 11; s++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, s == 0 ? MotionEvent.ACTION_DOWN : s == 11 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, 50, y + dy * Math.min(s, 10) / 10, 0));
	}

	/** Clicks the views under root showing text; gives the texts shown under root. */
	static List<String> click(View root, String text) {
		List<String> texts = new ArrayList<String>();
		// A null text clicks nothing, since equals(null) is false, which turns the call into a
		// plain listing of texts.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			root.performClick();
		// Only shown, non-empty TextViews are listed, depth first in child order, which fixes the
		// order the menu assertions compare.
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0)
			texts.add(((TextView) root).getText().toString());
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			texts.addAll(click(((ViewGroup) root).getChildAt(i), text));
		return texts;
	}

	List<String> strings(int... ids) {
		List<String> s = new ArrayList<String>();
		for (int id : ids)
			s.add(main.getString(id));
		return s;
	}

	/** Taps the first camera's title: its function menu opens under it. */
	View openMenu() {
		// Child 0 is the header, so child 1 is the first camera. rows() before the tap makes it a
		// child view, and rows() after lays out the opened menu.
		rows();
		list().listView.getRefreshableView().getChildAt(1).findViewById(R.id.title_layout).performClick();
		rows();
		return list().listView.getRefreshableView().getChildAt(1);
	}

	@Test
	public void refreshesAndPagesCameras() throws Exception {
		// With Garage online and pageSize 2, a refresh shows only the first page with the new
		// state. Pulling up then appends the third camera.
		backend.cameras.get(1).online = true;
		backend.pageSize = 2;
		pull(400);
		waitFor(() -> rows().equals(Arrays.asList("Living room Online", "Garage Online")));
		pull(-400);
		waitFor(() -> rows().equals(Arrays.asList("Living room Online", "Garage Online", "Shop Online")));
	}

	@Test
	public void searchesByName() throws Exception {
		main.findViewById(R.id.action_search).performClick();
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_search).getActionView();
		search.setQuery("gar", true);
		waitFor(() -> rows().equals(Arrays.asList("Garage Offline")));
		// Clearing the query without submitting it restores all three rows.
		search.setQuery("", false);
		waitFor(() -> rows().size() == 3);
	}

	@Test
	public void renamesCamera() throws Exception {
		click(openMenu(), main.getString(R.string.setnick));
		ShadowLooper.idleMainLooper();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Done with an empty nickname shows an error toast and leaves the dialog open.
		click(dialog, main.getString(R.string.done_action));
		assertEquals(main.getString(R.string.adddeviceerror1), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		((TextView) dialog.findViewById(R.id.nick_name_edit)).setText("Hall");
		click(dialog, main.getString(R.string.done_action));
		// The new name is checked in the backend's camerasn field, and the list shows it only
		// after a refresh.
		waitFor(() -> "Hall".equals(backend.cameras.get(0).camerasn));
		pull(400);
		waitFor(() -> rows().get(0).equals("Hall Online"));
	}

	@Test
	public void opensFunctionMenu() throws Exception {
		View row = openMenu();
		assertEquals(strings(R.string.setnick, R.string.photo, R.string.record_search, R.string.message, R.string.alarmAllset,
				R.string.more_setting), click(row.findViewById(R.id.function_grid), null));
		click(row, main.getString(R.string.more_setting));
		rows();
		// After More settings the grid grows from six entries to nine.
		assertEquals(9, click(row.findViewById(R.id.function_grid), null).size());
	}

	/** Lets the drawer slide to its end, drawing the screen frame by frame. */
	void settle() {
		View decor = main.getWindow().getDecorView();
		// Draws into an offscreen bitmap after each 20 ms step, 40 steps or 800 ms in all, because
		// the drawer's slide advances as the screen is drawn.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
	}

	@Test
	public void opensDrawer() throws Exception {
		NewSystemSetFragment drawer = main.systemSetFragment;
		assertTrue(drawer.isDrawerOpen()); // on the first start
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle();
		assertFalse(drawer.isDrawerOpen());
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle();
		assertTrue(drawer.isDrawerOpen());
		assertEquals(strings(R.string.tools, R.string.activity_version, R.string.activity_contact, R.string.privacy,
				R.string.service, R.string.disableaccount, R.string.logout), click(drawer.listView, null));
	}
}
