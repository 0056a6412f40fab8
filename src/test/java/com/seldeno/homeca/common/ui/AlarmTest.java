package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.AccountTest.await;
import static com.seldeno.homeca.common.ui.AccountTest.awaitStarted;
import static com.seldeno.homeca.common.ui.AccountTest.awaitToast;
import static com.seldeno.homeca.common.ui.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.AlarmService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The alarm jobs of issue 13, from the camera list of a logged-in user against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class AlarmTest {
	CameraListTest main = new CameraListTest();

	@Before
	public void login() throws Exception {
		main.login();
	}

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
	}
}
