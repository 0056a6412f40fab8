package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.AccountTest.app;
import static com.seldeno.homeca.common.ui.AccountTest.await;
import static com.seldeno.homeca.common.ui.AccountTest.awaitStarted;
import static com.seldeno.homeca.common.ui.AccountTest.awaitToast;
import static com.seldeno.homeca.common.ui.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonObject;
import com.igexin.sdk.d;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.AlarmService;
import com.ixtevan.sjkd.xk.host.Backend;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.HomcaDatabaseHelper;
import com.seldeno.homeca.common.bean.RemoteVideo;
import com.seldeno.homeca.common.bean.TrapInfo;
import com.seldeno.homeca.common.services.GetuiIntentService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The alarm jobs, from the camera list of a logged-in user against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class AlarmTest {
	CameraListTest main = new CameraListTest();

	@After
	public void stop() {
		main.stop();
	}

	/** Opens the first camera's menu item with this title; gives the screen it starts. */
	<T extends android.app.Activity> T open(int title, Class<T> screen) throws Exception {
		CameraListTest.click(main.openMenu(), text(title));
		return Robolectric.buildActivity(screen, awaitStarted(screen)).setup().get();
	}

	/** The alarm rows shown. */
	static List<String> rows(AlarmListActivity_ screen) {
		ListView lv = screen.alarmList.getRefreshableView();
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 4000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++)
			if (lv.getChildAt(i) instanceof SwipeLayout)
				rows.add(((TextView) lv.getChildAt(i).findViewById(R.id.title)).getText().toString());
		return rows;
	}

	@Test
	public void alarmListPagesConfirmsAndClears() throws Exception {
		main.login();
		List<AlarmService.Alarm> raised = new ArrayList<AlarmService.Alarm>();
		for (int i = 0; i < 12; i++)
			raised.add(main.backend.alarms.raise("HCA000001", i == 11 ? 2 : 1));
		AlarmListActivity_ screen = open(R.string.message, AlarmListActivity_.class);
		await(() -> rows(screen).size() == 10);
		String time = raised.get(11).SendTime.replace('T', ' ');
		assertEquals(text(R.string.emergency_alarm) + " " + time, rows(screen).get(0));
		assertEquals(text(R.string.normal_alarm) + " " + raised.get(10).SendTime.replace('T', ' '), rows(screen).get(1));
		// pulling up loads the next page
		View v = screen.alarmList;
		long t = SystemClock.uptimeMillis();
		for (int s = 0; s <= 11; s++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, s == 0 ? MotionEvent.ACTION_DOWN : s == 11 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, 50, v.getHeight() - 10 - 40 * Math.min(s, 10), 0));
		await(() -> rows(screen).size() == 12);
		// swiping a row shows its confirm action, which marks the alarm handled
		ListView lv = screen.alarmList.getRefreshableView();
		SwipeLayout row = (SwipeLayout) lv.getChildAt(lv.getHeaderViewsCount());
		row.open();
		row.findViewById(R.id.confirm_button).performClick();
		await(() -> raised.get(11).IsRead);
		assertTrue(!raised.get(10).IsRead);
		// clear, confirmed in a dialog, empties the camera's alarms; the reloaded list has none
		shadowOf(screen).clickMenuItem(R.id.onClearAlarmsClick);
		AccountTest.click(await(() -> AccountTest.shown(screen, "SimpleDialogFragment")).getView(), R.string.dialog_confirm);
		awaitToast(R.string.no_more);
		assertTrue(ShadowToast.showedToast(text(R.string.alarm_clear_ok)));
		assertTrue(rows(screen).isEmpty());
		assertTrue(main.backend.alarms.alarms("HCA000001").isEmpty());
	}

	/** The hours checked on the schedule screen, as the mask the service keeps. */
	static int hours(AlarmTimeCheckActivity_ screen) {
		int mask = 0;
		for (int i = 0; i < 24; i++)
			mask |= screen.hourCheckBoxes.get(i).isChecked() ? 1 << i : 0;
		return mask;
	}

	@Test
	public void alarmScheduleReadsAndSaves() throws Exception {
		main.login();
		main.backend.alarms.setting("HCA000001").addProperty("AlarmTime", 0x300);
		AlarmTimeCheckActivity_ screen = open(R.string.alarmAllset, AlarmTimeCheckActivity_.class);
		await(() -> hours(screen) == 0x300);
		assertTrue(screen.alarmSwitch.isChecked());
		screen.findViewById(R.id.night_checkbox).performClick();
		assertEquals(0xC003FF, hours(screen));
		screen.alarmSwitch.performClick();
		screen.findViewById(R.id.save).performClick();
		awaitToast(R.string.alarm_time_mod_true);
		assertEquals(0xC003FF, main.backend.alarms.setting("HCA000001").get("AlarmTime").getAsInt());
		AlarmTimeCheckActivity_ again = open(R.string.alarmAllset, AlarmTimeCheckActivity_.class);
		await(() -> hours(again) == 0xC003FF);
		assertTrue(!again.alarmSwitch.isChecked());
		// a camera the service no longer knows is not saved
		main.backend.cameras.remove(0);
		again.findViewById(R.id.save).performClick();
		awaitToast(R.string.alarm_time_mod_false);
	}

	/** Clicks the latest notification, as the system does: its intent starts the service that it names. */
	static void clickNotification() throws Exception {
		clickNotification(0);
	}

	/** Clicks the notification this many before the latest, as the system does. */
	static void clickNotification(int back) throws Exception {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		shown.get(shown.size() - 1 - back).contentIntent.send();
		Intent click = shadowOf(app()).getNextStartedService();
		ResolveInfo service = app().getPackageManager().resolveService(click, 0);
		assertEquals(GetuiIntentService.class.getName(), service.serviceInfo.name);
		Robolectric.buildIntentService(GetuiIntentService.class, click).create().handleIntent();
	}

	/** Clicks the latest notification; gives the screen that it opens. */
	static Intent opened() throws Exception {
		return opened(0);
	}

	/** Clicks the notification this many before the latest; gives the screen that it opens. */
	static Intent opened(int back) throws Exception {
		clickNotification(back);
		return await(() -> shadowOf(app()).getNextStartedActivity());
	}

	static String title(Notification n) {
		return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT);
	}

	/** Starts the stand-ins and logs in from the start (push started there); gives when the push client's id is bound. */
	void logInForPushes() throws Exception {
		main.backend = Backend.start();
		AccountTest.logInWithPhone("13800000001", "123456");
		await(() -> main.backend.pushes.get(d.a.clientId));
	}

	/** A push message of this type about the first camera. */
	static JsonObject message(String type, String title, String content) {
		JsonObject m = new JsonObject();
		m.addProperty("MsgType", type);
		m.addProperty("Title", title);
		m.addProperty("Content", content);
		m.addProperty("CameraIn", "HCA000001");
		return m;
	}

	@Test
	public void pushesNotifyAndOpenTheirScreens() throws Exception {
		logInForPushes();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// an alarm of a camera opens its live view; of a TXB device without a linked camera, its alarm list
		AlarmService.Alarm alarm = main.backend.alarms.raise("HCA000001", 1);
		assertEquals("Living room: " + alarm.SendTime.replace('T', ' '), title(shadowOf(nm).getAllNotifications().get(0)));
		assertEquals("com.seldeno.homeca.common.ui.VideoActivity_", opened().getComponent().getClassName());
		main.backend.cameras.get(1).supportservice = "txb";
		main.backend.alarms.raise("HCA000002", 2);
		Intent list = opened();
		assertEquals(AlarmListActivity_.class.getName(), list.getComponent().getClassName());
		assertEquals("HCA000002", ((CameraInfo) list.getSerializableExtra("CAMERAION")).getCamerain());
		// a check-in push keeps its record and opens the check-in history
		JsonObject trap = message("TrapNotify", "Check-in", "Ann at the door");
		trap.addProperty("TrapUser", "Ann");
		main.backend.alarms.push("13800000001", trap);
		TrapInfo kept = OpenHelperManager.getHelper(app(), HomcaDatabaseHelper.class).getTrapInfoDao().queryForAll().get(0);
		assertEquals("HCA000001 Ann", kept.getDevSn() + " " + kept.UserName);
		Intent history = opened();
		assertEquals(TrapInfoActivity_.class.getName(), history.getComponent().getClassName());
		assertEquals("HCA000001", history.getStringExtra("camerain"));
		// a message of an unknown type is shown and opens nothing
		trap.addProperty("MsgType", "Unknown");
		main.backend.alarms.push("13800000001", trap);
		assertEquals(4, shadowOf(nm).getAllNotifications().size());
		clickNotification();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void olderAlarmNotificationOpensItsOwnCamera() throws Exception {
		logInForPushes();
		main.backend.alarms.raise("HCA000001", 1);
		main.backend.cameras.get(1).supportservice = "txb";
		main.backend.alarms.raise("HCA000002", 2);
		// the older notification opens the first camera's live view, not the newer alarm's list
		assertEquals(VideoActivity_.class.getName(), opened(1).getComponent().getClassName());
		Intent list = opened(0);
		assertEquals(AlarmListActivity_.class.getName(), list.getComponent().getClassName());
		assertEquals("HCA000002", ((CameraInfo) list.getSerializableExtra("CAMERAION")).getCamerain());
	}

	@Test
	public void facePushNotifiesAndOpensTheImage() throws Exception {
		logInForPushes();
		JsonObject face = message("FaceNotification", "Face", "Ann at the door");
		face.addProperty("UserName", "13800000001");
		face.addProperty("TyyFileId", "42");
		main.backend.alarms.push("13800000001", face);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Face: Ann at the door", title(shadowOf(nm).getAllNotifications().get(0)));
		Intent image = opened();
		assertEquals(RemoteImagePagerActivity.class.getName(), image.getComponent().getClassName());
		RemoteImagePagerActivity screen = Robolectric.buildActivity(RemoteImagePagerActivity.class, image).setup().get();
		assertEquals("HCA000001 人脸识别", ((CameraInfo) image.getSerializableExtra("CAMERAION")).getCamerain() + " " + screen.getTitle());
		assertTrue(((List<RemoteVideo>) image.getSerializableExtra("MEDIAFILES")).get(0).getLocalPath().matches(".*/HCA000001_\\d{14}_42\\.jpg"));
		// a face push without its file, or a smoke push without its product, is shown and opens nothing
		face.remove("TyyFileId");
		main.backend.alarms.push("13800000001", face);
		clickNotification();
		JsonObject smoke = message("WlwNotification", "Smoke", "Kitchen");
		smoke.remove("CameraIn");
		main.backend.alarms.push("13800000001", smoke);
		clickNotification();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void microClassCameraOpensItsPage() throws Exception {
		main.login();
		main.backend.cameras.get(0).supportservice = "microclass";
		main.pull(400);
		CameraListTest.waitFor(() -> main.rows().size() == 3);
		main.list().listView.getRefreshableView().getChildAt(1).findViewById(R.id.camera_check).performClick();
		WeikeActivity_ page = Robolectric.buildActivity(WeikeActivity_.class, awaitStarted(WeikeActivity_.class)).setup().get();
		assertEquals("HCA000001", page.camerainText.getText().toString());
	}
}
