/*
 * Drives the app's camera list under Robolectric against a Backend started for each test, checking
 * how cloud storage shows, how it is opened and how its recordings are listed and played. Each
 * test opens cloud service in one of two ways. It either places an order with TokenCloudApiClient
 * and confirms it through backend.cloud.reply with the order's code, or it goes through the
 * NewOpenCloudActivity_ form and an SMS code. login() builds MainActivity_ into the shared
 * controller field. row(), cloudButton() and menu() read from that activity, so login() must run
 * before them. Recordings are reached through the function menu's record search, whose second
 * pager page lists cloud files grouped by day.
 */
package com.seldeno.homeca.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;
import com.ixtevan.sjkd.xk.host.ShadowDev;
import com.ixtevan.sjkd.xk.host.ShadowNativeCameraStream;
import com.valratix.quickform.ui.QViewItem;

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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import unnamed.TokenCloudApiClient;
import unnamed.HttpUtil;

/** Cloud storage: the cameras' cloud state, opening it, and its recordings, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class CloudTest {
	/**
	 * Started fresh before each test and stopped after it. Tests change its cameras and cloud
	 * orders before login() so the list loads the changed state.
	 */
	Backend backend;
	Application app;
	/**
	 * Set by login(). row() treats null as "no list yet", so polling can begin before the activity
	 * exists.
	 */
	ActivityController<MainActivity_> controller;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		app = RuntimeEnvironment.getApplication();
		// Granted on the application shadow before any activity is built, so every screen created
		// later in the test already holds them.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void stop() {
		// Pairs with Backend.start() in start(), so each test begins with its own backend.
		backend.stop();
	}

	/** Logs in as 13800000001 and opens the camera list. */
	void login() throws Exception {
		controller = Robolectric.buildActivity(MainActivity_.class, AccountTest.logInWithPhone("13800000001", "123456"));
		controller.setup();
		// Waits until all three named rows are laid out, so every later lookup by name can find
		// its row.
		CameraListTest.waitFor(() -> row("Living room") != null && row("Garage") != null && row("Shop") != null);
	}

	/** The list's row of that camera name, laid out. */
	View row(String name) {
		// A non-empty name first drains the main looper so pending list updates land before the
		// search. An empty name skips this.
		if (!name.isEmpty())
			ShadowLooper.idleMainLooper();
		// Null before login, or before the fragment is attached, makes row() return null rather
		// than throw, which lets waitFor poll it.
		VideoListFragment list = controller == null ? null : (VideoListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
		if (list == null || list.listView == null)
			return null;
		ListView lv = list.listView.getRefreshableView();
		// Only once the list has a height: it is re-measured at exactly its own size and laid out
		// again so its children reflect the adapter's current rows.
		if (lv.getHeight() > 0)
			lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
		if (lv.getHeight() > 0)
			lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		// Only the children currently laid out are searched, and titles must match exactly, so a
		// row beyond the list's height yields null.
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView title = lv.getChildAt(i).findViewById(R.id.title);
			if (title != null && title.getText().toString().equals(name))
				return lv.getChildAt(i);
		}
		return null;
	}

	View cloudButton(String name) {
		// Relies on the row being present. A null row from row() throws here.
		return row(name).findViewById(R.id.cloud_video_button);
	}

	/** The texts of a camera's function menu, all items shown. */
	java.util.List<String> menu(String name) {
		// The order matters: tapping the title expands the row, "more settings" reveals the
		// function grid, and clicking the grid with a null text returns the texts it holds rather
		// than tapping one.
		row(name).findViewById(R.id.title_layout).performClick();
		CameraListTest.click(row(name), app.getString(R.string.more_setting));
		return CameraListTest.click(row(name).findViewById(R.id.function_grid), null);
	}

	@Test
	public void listShowsCloudState() throws Exception {
		// Opening takes two steps: createcloudv2 places an order for the first camera, and
		// replying with that order's code confirms it.
		assertTrue(new TokenCloudApiClient(app, "13800000001").createcloudv2("13800000001", "HCA000001", "2").getResultCode().toString().equals("OK"));
		assertTrue(backend.cloud.reply("13800000001", backend.cloud.orders.get("HCA000001").code));
		// This camera's service is opened by the second account, so the logged-in user sees it
		// only through sharing.
		backend.cameras.get(2).supportservice = "cloud"; // Shop, shared with 13800000001 by its owner, who opens it
		assertTrue(new TokenCloudApiClient(app, "13800000002").createcloudv2("13800000002", "HCA000003", "1").getResultCode().toString().equals("OK"));
		assertTrue(backend.cloud.reply("13800000002", backend.cloud.orders.get("HCA000003").code));
		login();
		CameraListTest.waitFor(() -> cloudButton("Shop").isShown() && cloudButton("Shop").isEnabled()
				&& cloudButton("Living room").isShown() && cloudButton("Living room").isEnabled());
		assertFalse(cloudButton("Garage").isShown()); // no cloud service for it
		java.util.List<String> menu = menu("Living room");
		// Once the service is open, the menu shows the plan's name and no longer offers the
		// open-cloud entry.
		assertTrue(menu.contains("Yearly plan"));
		assertFalse(menu.contains(app.getString(R.string.cloudRecord)));
	}

	/** Taps the form row (or button) showing the text. */
	static void tap(ListView list, String text) {
		// Drains the looper, then lays the list out at a fixed 480 by 1600 so the searched row
		// exists as a child. It then climbs from the found text to the nearest QViewItem or
		// Button, which is the view that takes the click.
		ShadowLooper.idleMainLooper();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View v = SettingsTest.find(list, text);
		while (!(v instanceof QViewItem || v instanceof Button))
			v = (View) v.getParent();
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void opensCloudBySmsCode() throws Exception {
		login();
		CameraListTest.waitFor(() -> cloudButton("Living room").isShown()); // not open yet
		// Before any order, the button is shown but disabled.
		assertFalse(cloudButton("Living room").isEnabled());
		assertTrue(menu("Living room").contains(app.getString(R.string.cloudRecord)));
		CameraListTest.click(row("Living room").findViewById(R.id.function_grid), app.getString(R.string.cloudRecord));
		// awaitStarted yields the intent the menu tap started, which is then built as a real
		// activity.
		NewOpenCloudActivity_ open = Robolectric.buildActivity(NewOpenCloudActivity_.class,
				AccountTest.awaitStarted(NewOpenCloudActivity_.class)).setup().get();
		// the order list: the plans, the second picked
		tap(open.listView, app.getString(R.string.opencloudT1));
		// The plan row starts a picker for a result. The same intent is replayed into
		// receiveResult so the form sees the picker's answer.
		Intent pick = shadowOf(open).getNextStartedActivityForResult().intent;
		OpenCloudListActivity plans = Robolectric.buildActivity(OpenCloudListActivity.class, pick).setup().get();
		assertEquals(Arrays.asList(app.getString(R.string.opencloudT1), app.getString(R.string.opencloudST1),
				app.getString(R.string.opencloudT2), app.getString(R.string.opencloudST2)), CameraListTest.click(plans.list, null));
		// Position 1 picks the second plan.
		plans.list.performItemClick(plans.list.getChildAt(1), 1, 1);
		shadowOf(open).receiveResult(pick, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
		// the phone to text (the form fills it in only for a login name that is a phone number)
		EditText tel = CameraManageTest.edits(open.listView).get(0);
		tel.requestFocus();
		tel.setText("13800000001");
		tap(open.listView, app.getString(R.string.cloudopensms));
		CameraListTest.waitFor(() -> backend.cloud.texts.containsKey("13800000001"));
		// The code is the second space-separated word of the first text sent to that phone.
		String text = backend.cloud.texts.get("13800000001").get(0), code = text.split(" ")[1];
		// Whichever of the two literals differs from the real code is sent first, so the refusal
		// is always checked against a wrong code before the real one is accepted.
		assertFalse(backend.cloud.reply("13800000001", "KT000000".equals(code) ? "KT000001" : "KT000000"));
		assertTrue(backend.cloud.reply("13800000001", code));
		// the list, refreshed, shows the open service
		open.finish();
		// Pulls the list down by 400 to refresh it, so the button state is read again from the
		// backend.
		CameraListTest.pull(((VideoListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container)).listView, 400);
		CameraListTest.waitFor(() -> cloudButton("Living room").isEnabled());
	}

	/** Opens the camera's recordings from its menu, and their cloud tab: its list once a day is shown. */
	ExpandableListView cloudRecords(String name, ActivityController<RecordActivity>[] records) throws Exception {
		menu(name);
		CameraListTest.click(row(name).findViewById(R.id.function_grid), app.getString(R.string.record_search));
		records[0] = Robolectric.buildActivity(RecordActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup();
		DeviceFragment pages = (DeviceFragment) records[0].get().getSupportFragmentManager().findFragmentById(R.id.container);
		assertEquals(app.getString(R.string.cloudRecord), pages.viewPager.getAdapter().getPageTitle(1));
		pages.viewPager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		CloudRecordFragment page = (CloudRecordFragment) pages.getChildFragmentManager().getFragments().get(1);
		ExpandableListView files = page.listView.getRefreshableView();
		CameraListTest.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			RecordingsTest.layOut(records[0].get().getWindow().getDecorView());
			return files.getChildCount() == 2;
		});
		return files;
	}

	/** Taps the day's first recording: the player opens its download URL. */
	String play(ExpandableListView files, ActivityController<RecordActivity> records) throws Exception {
		// Child 1 is the first file under the expanded day, clicked at position 1 with id 0.
		files.performItemClick(files.getChildAt(1), 1, 0);
		CameraListTest.waitFor(() -> {
			ShadowLooper.idleMainLooper();
			return shadowOf(records.get()).peekNextStartedActivity() != null;
		});
		// The player is started with the file's URL in the "videoPath" extra.
		return shadowOf(records.get()).getNextStartedActivity().getStringExtra("videoPath");
	}

	@Test
	@Config(shadows = { ShadowSignatureChecker.class, ShadowDev.class, ShadowNativeCameraStream.class }, instrumentedPackages = {
			"com.caldatra", "com.selvenex.ipcam.mediaplayer", "com.lorrania" })
	public void browsesCloudRecordingsByDate() throws Exception {
		// Formatted as yyyyMMdd so it matches the day and file names stored below.
		String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		for (int i = 0; i < 2; i++) {
			String camera = backend.cameras.get(i).camerain;
			backend.cameras.get(i).supportservice = "cloud";
			assertTrue(new TokenCloudApiClient(app, "13800000001").createcloudv2("13800000001", camera, "1").getResultCode().toString().equals("OK"));
			assertTrue(backend.cloud.reply("13800000001", backend.cloud.orders.get(camera).code));
			// Each camera gets one file for today and one on a fixed past day. Only today's file
			// should appear under today's date.
			backend.cloud.store(camera, today, today + "080000.mp4", 3, "video of " + camera);
			backend.cloud.store(camera, "20200101", "20200101090000.mp4", 3, "older video");
		}
		backend.cloud.orders.get("HCA000002").info.addProperty("ServerType", 2); // Garage's are in object storage
		login();
		// Raw generic array, since Java cannot create an array of
		// ActivityController<RecordActivity> directly.
		ActivityController<RecordActivity>[] records = new ActivityController[1];
		String day = RecordingsTest.day(0);

		// The cloud drive: the day's file shows, and plays by the URL the drive gives
		ExpandableListView files = cloudRecords("Living room", records);
		// The size comes from the stored content: "video of HCA000001" is 18 characters, so it is
		// listed as 18 B.
		assertEquals(Arrays.asList(day, today + "080000.mp4", "18 B"), CameraListTest.click(files, null));
		assertEquals("video of HCA000001", HttpUtil.httpGet(play(files, records[0]), null));
		// A day without recordings shows the empty message
		ShadowToast.reset();
		RecordingsTest.pickDay(records[0].get(), -1);
		CameraListTest.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.no_record)));
		// Destroyed before the slot is reused for Garage's screen.
		records[0].pause().stop().destroy();

		// Object storage: the same, by a presigned URL, which it refuses once tampered with
		files = cloudRecords("Garage", records);
		assertEquals(Arrays.asList(day, today + "080000.mp4", "18 B"), CameraListTest.click(files, null));
		String url = play(files, records[0]);
		assertEquals("video of HCA000002", HttpUtil.httpGet(url, null));
		// Changing the Signature parameter makes httpGet return an empty body.
		assertEquals("", HttpUtil.httpGet(url.replace("Signature=", "Signature=x"), null));
		ShadowToast.reset();
		RecordingsTest.pickDay(records[0].get(), -1);
		CameraListTest.waitFor(() -> ShadowToast.showedToast(app.getString(R.string.no_record)));
	}
}
