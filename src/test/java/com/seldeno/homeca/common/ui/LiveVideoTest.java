/*
 * Opens the first camera's live view from the list and checks video, PTZ commands, talk and audio,
 * snapshots, recording, quality, alarm, sharing, traffic, firmware update and refused openings
 * against the Backend and ShadowDev devices. login() runs before every test: it builds
 * MainActivity_ and waits for the first row. open() taps that row and returns the intent it
 * started, and play() builds VideoActivity_ from that intent and waits for playback. The fields
 * main, video and controller are shared by these helpers and by stop(), which finishes any live
 * view before stopping the backend. Device state, such as commands, alarm, stream and version, is
 * read back through ShadowDev.device by serial.
 */
package com.seldeno.homeca.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;
import com.ixtevan.sjkd.xk.host.ShadowDev;
import com.selvenex.ipcam.mediaplayer.AVPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.Arrays;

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

import unnamed.AppConfig;

/** The live view, opened from the camera list, against the backend and the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSignatureChecker.class, ShadowDev.class }, instrumentedPackages = { "com.caldatra",
		"com.selvenex.ipcam.mediaplayer" })
public class LiveVideoTest {
	Backend backend;
	MainActivity_ main;
	// Set by play(), or directly in refusedPasswordEndsTheLiveView. stop() finishes it when
	// present.
	VideoActivity_ video;
	ActivityController<VideoActivity_> controller;

	@Before
	public void login() throws Exception {
		backend = Backend.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, AccountTest.logInWithPhone("13800000001", "123456"));
		// The activity is taken before setup so the helpers can reach its fragment manager once
		// setup has run the lifecycle.
		main = controller.get();
		controller.setup();
		CameraListTest.waitFor(() -> firstRow() != null);
	}

	/** The row of the first camera ("Living room") once the list shows it. */
	View firstRow() {
		ShadowLooper.idleMainLooper();
		layOut();
		// Child 1, not child 0, is where the first camera's row sits. Any other title returns null
		// so waitFor keeps polling.
		View row = list().getChildAt(1);
		TextView title = row == null ? null : row.findViewById(R.id.title);
		return title != null && title.getText().toString().equals("Living room") ? row : null;
	}

	void layOut() {
		ListView lv = list();
		// A list with no height yet is left alone. Otherwise it is re-measured at its own size and
		// laid out so its child rows exist.
		if (lv != null && lv.getHeight() > 0) {
			lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
			lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		}
	}

	@After
	public void stop() {
		if (video != null)
			video.finish();
		backend.stop();
	}

	ListView list() {
		VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		// Null until the list fragment is attached.
		return list == null ? null : list.listView.getRefreshableView();
	}

	/** Taps the first camera ("Living room") and starts the screen that it opens. */
	Intent open() {
		firstRow().findViewById(R.id.camera_check).performClick();
		ShadowLooper.idleMainLooper();
		// Returns null when the tap started nothing, as outOfServiceCameraIsNotOpened expects.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens the live view of the first camera and waits until its video plays. */
	VideoActivity_ play() throws Exception {
		controller = Robolectric.buildActivity(VideoActivity_.class, open());
		video = controller.setup().get();
		// The play icon disappears once playback begins, which is the readiness every test waits
		// for.
		CameraListTest.waitFor(() -> video.playIcon.getVisibility() == View.GONE);
		return video;
	}

	@Test
	public void liveViewPlaysTheCamerasFrames() throws Exception {
		play();
		assertEquals("Living room", video.cameraNameText.getText().toString());
		// Status 1, a decoded width of 64 and a non-zero received byte total together show that
		// frames arrived and were parsed.
		assertEquals(1, video.mediaWrap.mMediaFetch.avPlayer.getPlayStatus());
		assertEquals(64, video.mediaWrap.mMediaFetch.avPlayer.mSpsPps.mspsData.width);
		assertTrue(video.mediaWrap.getSumSize() > 0);
		assertTrue(ShadowDev.device("HCA000001").playing);
	}

	/** Presses a view and lets it go. */
	static void press(View v) {
		// Down and up at the same point (1,1) with zero times, so the view sees one complete
		// press.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Opens the preset popup and taps preset n. */
	void preset(int n) {
		video.menuButton.performClick();
		((ViewGroup) video.popupWindow.getContentView()).getChildAt(n - 1).performClick();
	}

	@Test
	public void ptzCommandsReachTheCamera() throws Exception {
		play();
		press(video.upButton);
		press(video.zoomInButton);
		preset(2);
		video.menuText.performClick();
		preset(3);
		video.directionText.performClick();
		// In order: each press sends its command and its release sends "standard -1 0". The
		// presets come next, and the menuText tap between them changes the last field of the
		// preset command from 0 to 1. The direction tap comes last.
		assertEquals(Arrays.asList("standard 2 0", "standard -1 0", "zoom 1", "standard -1 0", "preset 2 0", "preset 3 1",
				"standard 10 0"), ShadowDev.device("HCA000001").commands);
	}

	@Test
	public void talksListensSnapsAndRecords() throws Exception {
		play();
		ShadowDev.Device camera = ShadowDev.device("HCA000001");
		AVPlayer player = video.mediaWrap.mMediaFetch.avPlayer;
		// The first tap starts talking, and the wait confirms audio bytes reached the camera. The
		// second tap stops talking.
		video.talkCheck.performClick();
		CameraListTest.waitFor(() -> camera.talkBytes > 0);
		video.talkCheck.performClick();
		assertFalse(camera.talking);
		assertNotNull(player.mAudioTrack); // the camera's sound plays from the start
		// Each tap toggles the player's AudioTrack: the first clears it, the second creates it
		// again.
		video.audioButton.performClick();
		assertNull(player.mAudioTrack);
		video.audioButton.performClick();
		assertNotNull(player.mAudioTrack);

		video.textureView.setSurfaceTexture(new SurfaceTexture(0)); // the system makes the video surface available
		List<String> before = Arrays.asList(new File(AppConfig.snapshotDir).list()); // other tests' files stay on the card
		video.captureText.performClick();
		// Exactly one new file, ignoring the names present before the tap.
		CameraListTest.waitFor(() -> new File(AppConfig.snapshotDir).list((dir, name) -> !before.contains(name)).length == 1);
		video.recordCheck.performClick();
		assertTrue(video.recordingText.isShown());
		CameraListTest.waitFor(() -> player.mRecorder.isStarted); // from the camera's next key frame
		// Lets frames reach the recorder after it starts, so the file checked below has content.
		Thread.sleep(300);
		video.recordCheck.performClick();
		File[] records = new File(AppConfig.sdCardVideoPath).listFiles((dir, name) -> name.endsWith(".mp4") && !before.contains(name));
		assertEquals(1, records.length);
		assertTrue(records[0].length() > 0);
	}

	@Test
	public void snapshotBeforeTheVideoSurfaceExistsFails() throws Exception {
		play(); // the system has not made the video surface available yet
		video.captureText.performClick();
		CameraListTest.waitFor(() -> "截图失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed snapshot only shows the toast; the screen stays open.
		assertFalse(video.isFinishing());
	}

	@Test
	public void qualityAlarmTrafficAndShare() throws Exception {
		ShadowDev.device("HCA000001").alarm = 1; // armed before the live view opens
		play();
		ShadowDev.Device camera = ShadowDev.device("HCA000001");
		// Starts at the smooth rate. Popup child 1 selects the clear rate, and the camera then
		// reports stream 1.
		CameraListTest.waitFor(() -> video.qualityText.getText().toString().equals(video.getString(R.string.smoothCodeRate)));
		video.qualityText.performClick();
		((ViewGroup) video.popupWindow.getContentView()).getChildAt(1).performClick();
		CameraListTest.waitFor(() -> video.qualityText.getText().toString().equals(video.getString(R.string.clearCodeRate)));
		assertEquals(1, camera.stream);

		// Selected because the alarm was armed before opening. Each later tap flips the camera's
		// alarm between 0 and 1.
		CameraListTest.waitFor(() -> video.alarmButton.isSelected());
		video.alarmButton.performClick(); // one tap disarms
		CameraListTest.waitFor(() -> camera.alarm == 0);
		video.alarmButton.performClick();
		CameraListTest.waitFor(() -> camera.alarm == 1);

		video.snapshotButton.performClick();
		// The tap starts a chooser. The share intent wrapped in EXTRA_INTENT carries text starting
		// with the share format string and "?camera=".
		Intent share = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(video.getString(R.string.cs_share_format) + "?camera="));

		controller.pause().stop().destroy(); // the day's traffic is kept, and shown when the live view opens again
		CameraListTest.waitFor(() -> video.mediaWrap.mMediaFetch == null);
		// Reads the count stored under today's yyyyMMdd key in the "flow" preferences. If the key
		// is absent it defaults to 0, which fails the check below.
		int today = video.getSharedPreferences("flow", 0).getInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()), 0);
		assertTrue(today > 0);
		play();
		CameraListTest.waitFor(() -> video.flowText.getText().length() > 0);
		Matcher flow = Pattern.compile("\\d+").matcher(video.flowText.getText());
		// The first number shown must be at least the stored count, since the reopened view starts
		// from the day's saved traffic.
		assertTrue(flow.find() && Integer.parseInt(flow.group()) >= today);
	}

	@Test
	public void firmwareUpdateRunsOnTheCamera() throws Exception {
		// Adding "update" makes the reloaded camera report isUpdate, which the row needs before
		// offering the hardware update entry.
		backend.cameras.get(0).supportservice = "cloud,update";
		VideoListFragment fragment = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		fragment.reloadCameras(true);
		CameraListTest.waitFor(() -> firstRow() != null && fragment.cameras.get(0).isUpdate());
		firstRow().findViewById(R.id.title_layout).performClick();
		CameraListTest.click(firstRow(), main.getString(R.string.more_setting));
		CameraListTest.click(firstRow(), main.getString(R.string.hardupdate));
		UpdateActivity_ update = Robolectric.buildActivity(UpdateActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
		CameraListTest.waitFor(() -> update.status == UpdateStatus.NeedUpdate);
		assertEquals(update.getString(R.string.cam_version, "V1.0.0"), update.titleView.getText().toString());
		update.actionButton.performClick();
		ShadowLooper.idleMainLooper();
		// Confirms the update in the dialog the action button opens.
		CameraListTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), update.getString(R.string.done_action));
		CameraListTest.waitFor(() -> update.status == UpdateStatus.Updating);
		// At most 150 rounds of 100 ms, about 15 s, which covers more than one 10 s status read.
		// The loop stops early once the status leaves Updating.
		for (int i = 0; i < 150 && update.status == UpdateStatus.Updating; i++) { // the status is read every 10 s
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(UpdateStatus.Updated, update.status);
		assertEquals("V1.1.0", ShadowDev.device("HCA000001").version);
		update.finish();
	}

	@Test
	public void refusedPasswordEndsTheLiveView() throws Exception {
		// The device's password no longer matches, so the live view is refused, ends with a toast
		// and never hides its play icon.
		ShadowDev.device("HCA000001").password = "other";
		video = Robolectric.buildActivity(VideoActivity_.class, open()).setup().get();
		CameraListTest.waitFor(() -> video.isFinishing());
		assertEquals(video.getString(R.string.wx_code_rate), ShadowToast.getTextOfLatestToast());
		assertTrue(video.playIcon.getVisibility() == View.VISIBLE);
	}

	@Test
	public void outOfServiceCameraIsNotOpened() throws Exception {
		// A past deactivation date makes the reloaded camera out of service. The tap then starts
		// nothing and shows the stop-service toast built around the serial.
		backend.cameras.get(0).deactivedate = "2020-01-02";
		VideoListFragment fragment = (VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
		fragment.reloadCameras(true);
		CameraListTest.waitFor(() -> firstRow() != null && fragment.cameras.get(0).isOutOfService());
		assertNull(open());
		assertEquals(main.getString(R.string.yourdevice) + "HCA000001" + main.getString(R.string.stopserver),
				ShadowToast.getTextOfLatestToast());
	}
}
