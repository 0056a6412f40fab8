/*
 * Tests what a smoke-detector push makes the app open: without a camera, the detector's log,
 * listed newest first; with a camera, that camera's recordings, with one of them played. Each test
 * starts the backend, logs in and waits until the backend holds a push registration for the
 * client, then makes the backend send alarms. AlarmTest.opened supplies the intent the push
 * started. ShadowDev is where recordings are preset and playback requests are read back.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.AccountTest.await;
import static com.seldeno.homeca.common.ui.AlarmTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.d;
import com.ixtevan.sjkd.xk.host.Backend;
import com.ixtevan.sjkd.xk.host.ShadowDev;
import com.seldeno.homeca.common.bean.CameraInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Smoke detectors' pushes: the detector's log, or the recordings of its camera. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSignatureChecker.class, ShadowDev.class }, instrumentedPackages = { "com.caldatra",
		"com.selvenex.ipcam.mediaplayer" })
public class SmokeTest {
	Backend backend;

	@Before
	public void login() throws Exception {
		backend = Backend.start();
		AccountTest.logInWithPhone("13800000001", "123456");
		// await keeps polling while the lambda returns null, hence the "? true : null" forms
		// below.
		await(() -> backend.pushes.get(d.a.clientId));
	}

	@After
	public void stop() {
		backend.stop();
	}

	static Date at(String time) throws Exception {
		// Parsed with the US locale in the date-time pattern on RecordingsTest.day(0), so each
		// time falls on the day the expected rows show.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(RecordingsTest.day(0) + " " + time);
	}

	@Test
	public void smokePushWithoutCameraOpensTheDetectorsLog() throws Exception {
		backend.smoke.alarm("13800000001", 8, null, "Hall: smoke", at("10:00:00"));
		// Three alarms for two detectors, 8 and then twice 7; the opened intent carries productId
		// 7 and the log lists only 7's two entries.
		backend.smoke.alarm("13800000001", 7, null, "Kitchen: smoke", at("08:00:00"));
		backend.smoke.alarm("13800000001", 7, null, "Kitchen: smoke again", at("09:15:00"));
		Intent open = opened();
		assertEquals(SmokeLogActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals(7, open.getIntExtra("productId", 0));
		SmokeLogActivity_ log = Robolectric.buildActivity(SmokeLogActivity_.class, open).setup().get();
		ListView list = log.listView;
		// Three adapter items: one header and the two entries of detector 7.
		await(() -> list.getAdapter().getCount() == 3 ? true : null); // header and two entries
		String day = RecordingsTest.day(0);
		assertEquals(Arrays.asList(day + " 09:15:00 Kitchen: smoke again", day + " 08:00:00 Kitchen: smoke"),
				Arrays.asList(row(list, 1), row(list, 2)));
		// no camera: a tap opens nothing
		list.performItemClick(null, 1, 1);
		assertNull(shadowOf(log).getNextStartedActivity());
	}

	static String row(ListView list, int position) {
		// The row view comes from the adapter directly, so no layout is needed.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void smokePushOfACameraPlaysItsRecordingOfTheAlarm() throws Exception {
		ShadowDev.Device device = ShadowDev.device("HCA000001");
		String day = RecordingsTest.day(0);
		// Recordings start at 08:00, 08:50 and 10:00. With the alarm at 09:00, b.264, the last one
		// starting before the alarm, is the one played.
		device.records.add(new ShadowDev.Record("a.264", day + " 08:00:00", 2048, 60));
		device.records.add(new ShadowDev.Record("b.264", day + " 08:50:00", 2048, 60));
		device.records.add(new ShadowDev.Record("c.264", day + " 10:00:00", 2048, 60));
		backend.smoke.alarm("13800000001", 9, "HCA000001", "Bedroom: smoke", at("09:00:00"));
		Intent open = opened();
		assertEquals(SmokeRecordActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals("HCA000001", ((CameraInfo) open.getSerializableExtra("cameraInfo")).getCamerain());
		SmokeRecordActivity_ records = Robolectric.buildActivity(SmokeRecordActivity_.class, open).setup().get();
		await(() -> records.recordsLoaded ? true : null);
		assertEquals(3, records.adapter.getChildrenCount(0));
		// The device's vod log gets an entry only once playback has been asked for.
		await(() -> device.vod.isEmpty() ? null : true);
		assertEquals(Arrays.asList("play b.264"), device.vod);
	}
}
