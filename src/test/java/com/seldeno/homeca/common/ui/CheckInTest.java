/*
 * Robolectric tests for the check-in device's screens, reached from the camera list's function
 * grid after logging in as 13800001600 before each test. The screens covered are push rules, email
 * receivers, camera links, visitor charts and check-in history. Checks read both the screens and
 * backend.face maps, whose keys are a device or "device/account". The static helpers lay lists out
 * at fixed sizes, collect row texts and switch states, type into form entries and simulate drags.
 * Some tests replace BackgroundExecutor's executor to decide when background work runs, and stop()
 * puts the default back before the backend stops.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.CameraListTest.click;
import static com.seldeno.homeca.common.ui.CameraListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

import unnamed.WebChart;

/** The check-in device and visitor statistics jobs, from the main screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class CheckInTest {
	Backend backend;
	Application app;
	MainActivity_ main;

	@Before
	public void login() throws Exception {
		backend = Backend.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Logs in with the password "160016".
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class,
				AccountTest.logInWithPhone("13800001600", "160016"));
		// Holds the activity before setup so that main is the same instance the controller then
		// takes through its lifecycle.
		main = controller.get();
		controller.setup();
	}

	@After
	public void stop() {
		// The executor is static. Restoring it keeps a replacement made by one test from reaching
		// the tests that follow.
		BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
		backend.stop();
	}

	/** Taps the device shown as name in the camera list, then its function titled title; starts the screen that opens. */
	<T extends Activity> T open(String name, int title, Class<T> screen) throws Exception {
		VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		waitFor(() -> {
			// Each poll first runs posted work, so rows the list has just received can be found.
			ShadowLooper.idleMainLooper();
			return row(list, name) != null;
		});
		// The row is looked up again after each tap, because a tap can rebuild the list's views.
		row(list, name).findViewById(R.id.title_layout).performClick();
		click(row(list, name).findViewById(R.id.function_grid), main.getString(title));
		// Reads the start recorded on the application, not on main, and builds that screen from
		// the intent.
		return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** The laid-out row of the list whose title is name, or null. */
	static View row(VideoListFragment list, String name) {
		ListView lv = list.listView.getRefreshableView();
		// A fixed 480 by 1600 layout, so the list has child rows whatever the test screen's size.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 1600);
		// Returns the first row whose R.id.title text equals name exactly. A row without that view
		// is skipped.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView title = lv.getChildAt(i).findViewById(R.id.title);
			if (title != null && title.getText().toString().equals(name))
				return lv.getChildAt(i);
		}
		return null;
	}

	/** The texts that the list's rows show. */
	static List<String> texts(ListView lv) {
		ShadowLooper.idleMainLooper();
		// A height of 3200 fits more rows than row() lays out. The history test needs 12 rows, or
		// 24 texts.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 3200);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++)
			texts.addAll(click(lv.getChildAt(i), null));
		return texts;
	}

	/** Drags v by dy pixels (down from its top, or up from its bottom) and lets go. */
	static void pull(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Starts 10 px inside the edge the drag moves away from. For dy = -400 on a view of height
		// H, the drag starts at H - 10 and ends at H - 410.
		int y = dy > 0 ? 10 : v.getHeight() - 10;
		// Sends twelve events: DOWN at step 0, MOVE at steps 1 to 10 at y + dy * s / 10, and UP at
		// step 11, at the same point as step 10, y + dy.
		for (int s = 0; s <= 11; s++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, s == 0 ? MotionEvent.ACTION_DOWN : s == 11 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, 50, y + dy * Math.min(s, 10) / 10, 0));
	}

	/** The rows of a form's list, each as its texts and, for a switch, "=" and its state, e.g. "Bob=true". */
	static List<String> form(ListView lv) {
		List<String> rows = new ArrayList<String>();
		for (View row : rows(lv)) {
			// Joins a row's texts with "|", so a row with a title and a value reads like "Push
			// time|08:30".
			String s = String.join("|", click(row, null));
			rows.add(switchOf(row) == null ? s : s + "=" + switchOf(row).isChecked());
		}
		return rows;
	}

	static List<View> rows(ListView lv) {
		// Called only for its layout; its result is not used.
		texts(lv);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < lv.getChildCount(); i++)
			rows.add(lv.getChildAt(i));
		return rows;
	}

	static CompoundButton switchOf(View v) {
		// Searches depth-first and returns the first CompoundButton among the descendants. A view
		// that is itself a CompoundButton is returned only when none of its children is one.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (switchOf(((ViewGroup) v).getChildAt(i)) != null)
				return switchOf(((ViewGroup) v).getChildAt(i));
		return v instanceof CompoundButton ? (CompoundButton) v : null;
	}

	@Test
	public void keepsPushRuleUsersAndReadsThemBack() throws Exception {
		SigninPushAddActivity_ rule = open("Front desk", R.string.signin_push, SigninPushAddActivity_.class);
		// The " " entry is a row whose only text is a single space. It separates the rule rows
		// from the user rows.
		List<String> shown = Arrays.asList("Push=true", "Push time|08:30", "Send type|Daily at the push time", " ",
				"Alice=false", "Bob=true", "Carol=false");
		waitFor(() -> form(rule.listView).equals(shown));
		// The save item stays hidden until something on the form changes.
		assertFalse(rule.saveMenuItem.isVisible());
		// Row 0 is the Push switch and row 4 is Alice's. Toggling both makes the save item appear.
		switchOf(rows(rule.listView).get(0)).performClick();
		switchOf(rows(rule.listView).get(4)).performClick();
		assertTrue(rule.saveMenuItem.isVisible());
		shadowOf(rule).clickMenuItem(R.id.saveMenuItem);
		waitFor(() -> !rule.saveMenuItem.isVisible());
		// After Push is switched off, the rule stored for this device and account is 0.
		assertEquals(0, (int) backend.face.rules.get("HCQ160001/13800001600"));
		// The stored push keeps the time and lists two users, matching the two user switches that
		// are now on.
		assertEquals("{\"PushTime\":\"08:30\",\"PushUsers\":[{\"PushType\":1,\"UserId\":1},{\"PushType\":1,\"UserId\":2}]}",
				backend.face.pushes.get("HCQ160001/13800001600").toString());
		// A second screen from the same intent must read back what was saved.
		SigninPushAddActivity_ again = Robolectric.buildActivity(SigninPushAddActivity_.class, rule.getIntent()).setup().get();
		waitFor(() -> form(again.listView).equals(Arrays.asList("Push=false", "Push time|08:30",
				"Send type|Daily at the push time", " ", "Alice=true", "Bob=true", "Carol=false")));
	}

	/** Types text into the form's entry titled title. */
	static void type(ListView form, String title, String text) {
		for (View row : rows(form))
			if (click(row, null).get(0).equals(title)) {
				row.findViewById(com.valratix.quickform.lib.R.id.textValue).requestFocus();
				((TextView) row.findViewById(com.valratix.quickform.lib.R.id.textValue)).setText(text);
			}
	}

	@Test
	public void addsChecksAndRemovesEmailReceivers() throws Exception {
		SigninEmailListActivity_ emails = open("Front desk", R.string.signin_email, SigninEmailListActivity_.class);
		// Each receiver takes two texts: its name and address, then its sending type.
		waitFor(() -> texts(emails.listView).equals(Arrays.asList("Alice(alice@mail.example)", "Sending: Each check-in")));
		shadowOf(emails).clickMenuItem(R.id.openAddEmail);
		Intent addIntent = shadowOf(emails).getNextStartedActivity();
		SigninEmailAddActivity_ add = Robolectric.buildActivity(SigninEmailAddActivity_.class, addIntent).setup().get();
		type(add.listView, "Name", "Dave");
		type(add.listView, "Email address", "dave@mail");
		click(add.listView, "Save");
		// "dave@mail" is rejected with this toast, and the screen stays open.
		assertEquals("Email address is not valid", ShadowToast.getTextOfLatestToast());
		type(add.listView, "Email address", "dave@mail.example");
		click(add.listView, "Save");
		waitFor(() -> add.isFinishing());
		assertEquals("[{\"Email\":\"alice@mail.example\",\"SendType\":1,\"Receiver\":\"Alice\"},"
				+ "{\"Email\":\"dave@mail.example\",\"SendType\":1,\"Receiver\":\"Dave\"}]",
				backend.face.emails.get("HCQ160001/13800001600").toString());
		// Hands back only the result code, with null data, which is enough for the list to
		// refresh.
		shadowOf(emails).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		waitFor(() -> texts(emails.listView).equals(Arrays.asList("Alice(alice@mail.example)", "Sending: Each check-in",
				"Dave(dave@mail.example)", "Sending: Each check-in")));
		// Row 0 is Alice. Its delete button removes her on the backend and from the list.
		rows(emails.listView).get(0).findViewById(R.id.del).performClick();
		waitFor(() -> texts(emails.listView).equals(Arrays.asList("Dave(dave@mail.example)", "Sending: Each check-in")));
		assertEquals(1, backend.face.emails.get("HCQ160001/13800001600").size());
	}

	@Test
	public void linksCamerasToDevice() throws Exception {
		DkbLinkListActivity_ link = open("Shop door", R.string.dkb_link, DkbLinkListActivity_.class);
		assertEquals(Arrays.asList("Hallway", "Stockroom"), texts(link.cameraListView));
		// Picks the second camera, Stockroom. The screen closes once the link is stored.
		link.cameraListView.performItemClick(rows(link.cameraListView).get(1), 1, 1);
		waitFor(() -> link.isFinishing());
		assertEquals(Arrays.asList("HCA160004"), backend.face.links.get("HCD160002/13800001600"));
		assertEquals(main.getString(R.string.query_result_ok), ShadowToast.getTextOfLatestToast());
		DkbLinkListActivity_ all = Robolectric.buildActivity(DkbLinkListActivity_.class, link.getIntent()).setup().get();
		// link_all leaves this device with an empty list of links.
		shadowOf(all).clickMenuItem(R.id.link_all);
		waitFor(() -> all.isFinishing());
		assertEquals(Arrays.asList(), backend.face.links.get("HCD160002/13800001600"));
	}

	/** The chart bridge that the page of the statistics tab of class tab receives, once it has loaded. */
	static WebChart chart(DkbActivity_ a, Class<?> tab) throws Exception {
		// A one-element array, because the lambda below can only assign to an element of an
		// effectively final variable.
		WebView[] page = new WebView[1];
		waitFor(() -> {
			for (Fragment f : a.getSupportFragmentManager().getFragments())
				if (tab.isInstance(f) && f.getView() != null)
					page[0] = (WebView) f.getView();
			// Done once a fragment of the given class has a view and that WebView's last loaded
			// URL is the dkb.html asset.
			return page[0] != null && "file:///android_asset/dkb.html".equals(shadowOf(page[0]).getLastLoadedUrl());
		});
		// The bridge the page receives under the name "myObject", which carries the chart's labels
		// and data.
		return (WebChart) shadowOf(page[0]).getJavascriptInterface("myObject");
	}

	@Test
	public void chartsVisitorsOfDayWeekAndMonth() throws Exception {
		Map<String, Integer> hours = new HashMap<String, Integer>();
		// Keys are "yyyy-MM-dd HH" strings made by %tF. Today gets 5 visits at 09, 7 at 12 and 3
		// at 23; the same weekday a week ago gets 4 at 10.
		hours.put(day(0, "%tF 09"), 5);
		hours.put(day(0, "%tF 12"), 7);
		hours.put(day(0, "%tF 23"), 3);
		hours.put(day(-7, "%tF 10"), 4);
		backend.face.visits.put("HCD160002", hours);
		DkbActivity_ stats = open("Shop door", R.string.dkb_kltj, DkbActivity_.class);
		WebChart today = chart(stats, DkbFragment31_.class);
		// The day chart has fourteen hourly labels, 09:00 to 22:00. The 23 o'clock visits fall
		// outside them, so the data shows only 5 at 09:00 and 7 at 12:00.
		assertEquals("[\"09:00\",\"10:00\",\"11:00\",\"12:00\",\"13:00\",\"14:00\",\"15:00\",\"16:00\",\"17:00\",\"18:00\","
				+ "\"19:00\",\"20:00\",\"21:00\",\"22:00\"]", today.getJsonLabel());
		assertEquals("[{\"name\":\"本日\",\"color\":\"#5b9ec9\",\"value\":[5.0,0.0,0.0,7.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0]}]",
				today.getJsonData());
		WebChart week = chart(stats, DkbFragment32_.class);
		assertEquals("[\"Mon\",\"Tue\",\"Wed\",\"Thu\",\"Fri\",\"Sat\",\"Sun\"]", week.getJsonLabel());
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Adding 5 and taking mod 7 maps Monday
		// to 0 and Sunday to 6, matching the labels Mon to Sun.
		int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		// This week's value for today is 5 + 7 + 3 = 15. Last week's value for the same weekday is
		// 4.
		assertEquals(15, week.getData().get(0).getValue()[weekday], 0);
		assertEquals(4, week.getData().get(1).getValue()[weekday], 0);
		assertEquals(Arrays.asList("This week", "Last week"), Arrays.asList(week.getData().get(0).getName(), week.getData().get(1).getName()));
		((ViewPager) stats.findViewById(R.id.pager)).setCurrentItem(2);
		WebChart month = chart(stats, DkbFragment33_.class);
		int date = Calendar.getInstance().get(Calendar.DATE);
		// Characters 1 to 7 of the label JSON are the first label with its quotes, e.g.
		// "\"03-01\"", the first day of the current month.
		assertEquals(day(0, "\"%tm-01\""), month.getJsonLabel().substring(1, 8));
		// The visits from a week ago count only if they fall in this month. On the 10th they land
		// on the 3rd, giving 19; on the 5th they fall in the previous month, giving 15.
		assertEquals(15 + (date > 7 ? 4 : 0), Arrays.stream(month.getData().get(0).getValue()).sum(), 0);
		// Day d of the month is at index d - 1.
		assertEquals(15, month.getData().get(0).getValue()[date - 1], 0);
	}

	@Test
	public void reportsFailuresOfTheFaceService() throws Exception {
		VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		waitFor(() -> row(list, "Shop door") != null);
		// Set only after the list has loaded, so only the requests made from here on go to this
		// address.
		System.setProperty("homeca.backend", "http://127.0.0.1:1"); // the service is out of reach
		SigninPushAddActivity_ rule = open("Front desk", R.string.signin_push, SigninPushAddActivity_.class);
		waitFor(() -> main.getString(R.string.op_failed).equals(ShadowToast.getTextOfLatestToast()));
		// The push rule screen shows no rows after the failure.
		assertEquals(0, rule.listView.getCount());
		SigninEmailListActivity_ emails = open("Front desk", R.string.signin_email, SigninEmailListActivity_.class);
		shadowOf(emails).clickMenuItem(R.id.openAddEmail);
		SigninEmailAddActivity_ add = Robolectric.buildActivity(SigninEmailAddActivity_.class,
				shadowOf(emails).getNextStartedActivity()).setup().get();
		type(add.listView, "Name", "Dave");
		type(add.listView, "Email address", "dave@mail.example");
		// Cleared so the wait below cannot match a toast from an earlier step.
		ShadowToast.reset();
		click(add.listView, "Save");
		waitFor(() -> main.getString(R.string.op_failed).equals(ShadowToast.getTextOfLatestToast()));
		// On failure, the add screen stays open.
		assertFalse(add.isFinishing());
		DkbLinkListActivity_ link = open("Shop door", R.string.dkb_link, DkbLinkListActivity_.class);
		link.cameraListView.performItemClick(rows(link.cameraListView).get(0), 0, 0);
		waitFor(() -> main.getString(R.string.query_result_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(link.isFinishing());
	}

	static String day(int offset, String format) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		// Formats the date offset days from today. For example, day(-1, "%tF") gives yesterday as
		// yyyy-MM-dd.
		return String.format(format, c);
	}

	@Test
	public void showsCheckInHistoryNewestFirstAndPages() throws Exception {
		JsonArray records = new JsonArray();
		// Twelve records from yesterday: even i is Alice with SignType "1", odd i is Bob with "2",
		// at 08:15 for i = 0 up to 19:15 for i = 11.
		for (int i = 0; i < 12; i++) {
			JsonObject r = new JsonObject();
			r.addProperty("UserName", i % 2 == 0 ? "Alice" : "Bob");
			r.addProperty("SignType", "" + (1 + i % 2));
			r.addProperty("TrapTime", day(-1, "%tF") + String.format(" %02d:15:00", 8 + i));
			r.addProperty("TrapType", "1");
			records.add(r);
		}
		backend.face.records.put("HCQ160001", records);
		TrapInfoActivity_ history = open("Front desk", R.string.qdb_tsls, TrapInfoActivity_.class);
		ListView lv = history.listView.getRefreshableView();
		// The first page shows 10 of the 12 records, at two texts per row.
		waitFor(() -> texts(lv).size() == 20);
		// Newest first: i = 11 (Bob, 19:15, SignType 2) shows as Card, then i = 10 (Alice, 18:15,
		// SignType 1) as Face.
		assertEquals(Arrays.asList("Bob", day(-1, "%tF") + " 19:15:00 Card", "Alice", day(-1, "%tF") + " 18:15:00 Face"),
				texts(lv).subList(0, 4));
		// A drag up from the bottom loads the last two records, taking the list to 24 texts.
		pull(history.listView, -400); // from the end: the next page
		waitFor(() -> texts(lv).size() == 24);
		// The oldest record, i = 0, comes last.
		assertEquals(Arrays.asList("Alice", day(-1, "%tF") + " 08:15:00 Face"), texts(lv).subList(22, 24));
		shadowOf(history).clickMenuItem(R.id.nextDay); // today: none
		waitFor(() -> texts(lv).isEmpty());
		assertEquals(day(0, "%tF"), history.dateText.getText().toString());
	}

	@Test
	public void dropsThePageOfAnEarlierDate() throws Exception {
		JsonObject r = new JsonObject();
		r.addProperty("UserName", "Alice");
		r.addProperty("SignType", "1");
		r.addProperty("TrapTime", day(-1, "%tF 08:15:00"));
		r.addProperty("TrapType", "1");
		JsonArray records = new JsonArray();
		records.add(r);
		backend.face.records.put("HCQ160001", records);
		TrapInfoActivity_ history = open("Front desk", R.string.qdb_tsls, TrapInfoActivity_.class);
		ListView lv = history.listView.getRefreshableView();
		waitFor(() -> texts(lv).size() == 2);
		// The date changes go today, yesterday, today. The list must end empty with today's date,
		// although yesterday has one record.
		BackgroundExecutor.setExecutor(Runnable::run); // each day's query comes back before the screen handles any
		shadowOf(history).clickMenuItem(R.id.nextDay);
		shadowOf(history).clickMenuItem(R.id.previousDay);
		shadowOf(history).clickMenuItem(R.id.nextDay);
		assertEquals(Arrays.asList(), texts(lv));
		assertEquals(day(0, "%tF"), history.dateText.getText().toString());
	}

	@Test
	public void keepsOneStatisticsPagerWhenRecreated() throws Exception {
		DkbActivity_ opened = open("Shop door", R.string.dkb_kltj, DkbActivity_.class);
		ActivityController<DkbActivity_> stats = Robolectric.buildActivity(DkbActivity_.class, opened.getIntent()).setup();
		// After recreation, the container must hold one pager and not a second one added on top.
		stats.recreate(); // e.g. the phone is turned
		ShadowLooper.idleMainLooper();
		assertEquals(1, ((ViewGroup) stats.get().findViewById(R.id.dkb_container)).getChildCount());
	}

	@Test
	public void leavesStatisticsBeforeTheChartsLoad() throws Exception {
		DkbActivity_ opened = open("Shop door", R.string.dkb_kltj, DkbActivity_.class);
		List<Runnable> loads = new ArrayList<Runnable>();
		// Queues the background tasks instead of running them, so they can be run after the screen
		// is gone.
		BackgroundExecutor.setExecutor(loads::add); // the charts' data comes only after the screen is left
		ActivityController<DkbActivity_> stats = Robolectric.buildActivity(DkbActivity_.class, opened.getIntent()).setup();
		stats.get().onBackPressed();
		// Takes the screen all the way to destroyed before any chart data is loaded.
		stats.pause().stop().destroy();
		assertFalse(loads.isEmpty());
		// Runs every queued load against the destroyed screen. The test passes if none of them
		// throws and the activity stays destroyed.
		while (!loads.isEmpty())
			loads.remove(0).run();
		ShadowLooper.idleMainLooper();
		assertTrue(stats.get().isDestroyed());
	}
}
