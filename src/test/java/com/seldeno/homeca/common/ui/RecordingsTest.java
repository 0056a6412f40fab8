/*
 * Robolectric tests that start from a logged-in user's camera list and drive the recording
 * screens: the camera's stored records, the phone's gallery and player, and the phone acting as a
 * camera. Records and their playback go through the ShadowDev device, whose records, password and
 * vod command log the tests change and read directly. The phone-as-camera screen reports its P2P
 * state through ShadowNativeCameraStream's static fields. Login, the backend and teardown come
 * from a LiveVideoTest instance, so login must run before any helper and stop after each test. The
 * helpers lay views out at a fixed size so that list and grid children exist before they are
 * tapped.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.CameraListTest.click;
import static com.seldeno.homeca.common.ui.CameraListTest.waitFor;
import static com.seldeno.homeca.common.ui.CameraManageTest.next;
import static com.seldeno.homeca.common.ui.CameraManageTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.hardware.Camera;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.media.MediaMetadataRetriever;
import android.net.wifi.WifiManager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.SeekBar;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;
import com.ixtevan.sjkd.xk.host.ShadowDev;
import com.ixtevan.sjkd.xk.host.ShadowNativeCameraStream;
import com.lorrania.camerastream.StreamControl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;

import unnamed.AppConfig;
import unnamed.KeyValueStore;

/**
 * Recordings opened from the camera list (the camera's SD card, against the device stand-in; the
 * phone's gallery and player), and the phone as a camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowSignatureChecker.class, ShadowDev.class, ShadowNativeCameraStream.class }, instrumentedPackages = {
		"com.caldatra", "com.selvenex.ipcam.mediaplayer", "com.lorrania" })
public class RecordingsTest {
	/** Logged in as the first user, the camera list shown (as the live view's test starts). */
	final LiveVideoTest live = new LiveVideoTest();
	// Copied from live only after its login has run; the tests follow the activities that this
	// screen starts.
	MainActivity_ main;

	@Before
	public void login() throws Exception {
		// Setup is delegated so that this class shares LiveVideoTest's backend, account and camera
		// list.
		live.login();
		main = live.main;
	}

	@After
	public void stop() {
		live.stop();
	}

	/** Taps the first camera ("Living room") and then the item of its function menu. */
	void openFunction(int title) {
		// Child 1 is the row that the tests treat as the first camera. firstRow runs again after
		// the title tap so that the function grid is looked up in the row as it is after that tap.
		live.firstRow();
		live.list().getChildAt(1).findViewById(R.id.title_layout).performClick();
		live.firstRow();
		// The assertion fails if no cell of the grid shows the title, so a missing menu item stops
		// the test here and not at a later lookup.
		assertTrue(click(live.list().getChildAt(1).findViewById(R.id.function_grid), main.getString(title)).contains(main.getString(title)));
	}

	// Robolectric lays out nothing by itself, so without this measure and layout at exactly
	// 480x800 a list has no child views and getChildAt returns null.
	static void layOut(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
	}

	/** Opens the first camera's gallery, laid out. */
	ImageActivity openGallery() {
		// The gallery reads external storage, so the permission is granted before it opens.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		openFunction(R.string.photo);
		ImageActivity images = next(main, ImageActivity.class);
		layOut(images.getWindow().getDecorView());
		return images;
	}

	/** Taps a day of the gallery: the grid of its files under it. */
	static GridView openGroup(ExpandableListView groups, int position) {
		// Tapping the header at position expands it. If no earlier group is open, that group's
		// grid becomes the list child right after its header, so tapping position 1 gives child 2.
		// The root is laid out again so that the grid exists.
		groups.performItemClick(groups.getChildAt(position), position, 0);
		layOut(groups.getRootView());
		return (GridView) groups.getChildAt(position + 1);
	}

	// A down and an up at the same point, 50 ms apart and sharing one down time, so a view sees a
	// tap and a seek bar sees a jump to x.
	static void touch(View v, int x, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	// Formats today plus offset days with Locale.US digits; DAY_OF_YEAR arithmetic crosses month
	// and year ends. The same strings plant records and serve as expected labels.
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}

	@Test
	public void searchesAndPlaysTheSdCardsRecordings() throws Exception {
		ShadowDev.Device device = ShadowDev.device("HCA000001");
		// The third value is the size: 2048 bytes appear below as 2.00 KB. The fourth is the
		// length, which becomes the player's seek bar maximum of 60.
		device.records.add(new ShadowDev.Record("a.264", day(0) + " 08:00:00", 2048, 60));
		device.records.add(new ShadowDev.Record("b.264", day(-2) + " 09:30:00", 4096, 90));
		openFunction(R.string.record_search);
		// Robolectric does not launch started activities, so the intent that main started is built
		// and set up here.
		ActivityController<RecordActivity> list = Robolectric.buildActivity(RecordActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		RecordActivity records = list.get();
		View root = records.getWindow().getDecorView();
		layOut(root);
		DeviceFragment pages = (DeviceFragment) records.getSupportFragmentManager().findFragmentById(R.id.container);
		// The tab indicator must hold the SD card's label; find searches it depth-first for that
		// text.
		assertNotNull(SettingsTest.find(pages.indicator, records.getString(R.string.deviceRecord))); // the SD card's tab
		DeviceRecordFragment page = (DeviceRecordFragment) pages.getChildFragmentManager().getFragments().get(0);
		ExpandableListView files = page.listView.getRefreshableView();
		// The records arrive asynchronously, so each poll runs the main looper and lays out again
		// until two rows exist.
		waitFor(() -> {
			ShadowLooper.idleMainLooper();
			layOut(root);
			return files.getChildCount() == 2;
		});
		// The row's texts show today's date, the start time and the 2048 bytes formatted as 2.00
		// KB.
		assertEquals(Arrays.asList(day(0), "08:00:00", "2.00 KB"), click(files, null));

		// Opening it plays it: a tap pauses, the bar seeks, leaving stops
		files.performItemClick(files.getChildAt(1), 1, 0);
		// The list is paused while the player runs and resumed only after the player is destroyed,
		// as a screen that started another would be.
		list.pause();
		ActivityController<RemoteRecordPlayActivity_> play = Robolectric.buildActivity(RemoteRecordPlayActivity_.class,
				shadowOf(records).getNextStartedActivity()).setup();
		// The seek bar's maximum reaching the record's 60 s shows that the player has opened it.
		waitFor(() -> play.get().seekBar.getMax() == 60);
		assertEquals("08:00:00", play.get().getTitle().toString());
		View video = play.get().videoView;
		layOut(play.get().getWindow().getDecorView());
		// A tap on the video pauses it; the one-second idle puts the pause at 1 s.
		touch(video, 100, 100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		SeekBar bar = play.get().seekBar;
		// The middle of a 60 s bar is 30 s, hence the expected seek 30.
		touch(bar, bar.getWidth() / 2, bar.getHeight() / 2);
		play.destroy();
		list.resume();
		// Destroying the player adds the final stop, so the log holds play, pause, seek and stop
		// in that order.
		assertEquals(Arrays.asList("play a.264", "pause 1", "seek 30", "stop"), device.vod);

		// Back on the list: a recording gone from the card meanwhile can't be played
		device.records.remove(0);
		files.performItemClick(files.getChildAt(1), 1, 0);
		RemoteRecordPlayActivity_ gone = Robolectric.buildActivity(RemoteRecordPlayActivity_.class,
				shadowOf(records).getNextStartedActivity()).setup().get();
		assertEquals(records.getString(R.string.errPlayRecord), toast());
		assertTrue(gone.isFinishing());

		// A camera that refuses the app can't be searched, and yesterday holds none: the app's messages
		String password = device.password;
		// Refused by the camera, the search yields the disconnected message. The password is
		// restored before the next pick, so that yesterday, which has no record (the records are
		// today and two days ago), yields norecord.
		device.password = "other";
		pickDay(records, -2);
		assertEquals(records.getString(R.string.disconnected), toast());
		device.password = password;
		pickDay(records, -1);
		assertEquals(records.getString(R.string.norecord), toast());
	}

	/** Picks the day offset days from today in the record list's date menu. */
	static void pickDay(RecordActivity records, int offset) {
		// The first options item must be the date chooser. updateDate takes a zero-based month, so
		// a month of 03 is passed as 2.
		MenuItem pick = shadowOf(records).getOptionsMenu().getItem(0);
		assertEquals(records.getString(R.string.chooseDate), pick.getTitle());
		records.onMenuItemSelected(0, pick);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] d = day(offset).split("-");
		dialog.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void galleryListsOpensAndDeletesTheLiveViewsFiles() throws Exception {
		// Only the first camera's timestamped files belong in the gallery. The HCA000002 snapshot
		// and the bare HCA000001.jpg never show, which the grid count of 1 below proves.
		File snapshot = new File(AppConfig.snapshotDir, "HCA000001_20261213080000.jpg");
		File recording = new File(AppConfig.sdCardVideoPath, "HCA000001_20261212090000.mp4");
		File other = new File(AppConfig.snapshotDir, "HCA000002_20261213080000.jpg");
		for (File f : new File[] { snapshot, recording, other, new File(AppConfig.snapshotDir, "HCA000001.jpg") })
			assertTrue(f.createNewFile());
		// The groups follow the modification time, not the date in the name: pushing the recording
		// back 24 h puts it under yesterday.
		recording.setLastModified(System.currentTimeMillis() - 24 * 3600 * 1000L);
		ImageActivity images = openGallery();
		View root = images.getWindow().getDecorView();
		ExpandableListView groups = ((LocalRecordFragment) images.getSupportFragmentManager().findFragmentById(R.id.container)).photoList;
		// Groups come oldest first: yesterday, then today.
		assertEquals(Arrays.asList(day(-1), day(0)), click(groups, null));

		// Today's group opens onto its snapshot, which opens
		GridView grid = openGroup(groups, 1);
		assertEquals(1, grid.getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ImagePagerActivity pager = next(images, ImagePagerActivity.class);
		assertEquals(snapshot.getName(), pager.getTitle().toString());

		// Selected and deleted: its file goes, and its day with it
		images.onMenuItemSelected(0, shadowOf(images).getOptionsMenu().getItem(0));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		layOut(root);
		assertTrue(click(root, images.getString(R.string.delete)).contains(images.getString(R.string.delete)));
		layOut(root);
		assertFalse(snapshot.exists());
		// Only the selected file is deleted; yesterday's group survives with the recording.
		assertTrue(recording.exists());
		assertEquals(Arrays.asList(day(-1)), click(groups, null));
	}

	@Test
	public void playsALocalVideoFile() throws Exception {
		File recording = new File(AppConfig.sdCardVideoPath, "HCA000001_20261213100000.mp4");
		assertTrue(recording.createNewFile());
		// ShadowMediaMetadataRetriever reports 10000 ms for this path, which becomes the progress
		// bar's maximum.
		ShadowMediaMetadataRetriever.addMetadata(recording.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
		ImageActivity images = openGallery();
		// This file is the only entry, so its day is group 0.
		GridView grid = openGroup(((LocalRecordFragment) images.getSupportFragmentManager().findFragmentById(R.id.container)).photoList, 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		ImagePagerActivity pager = next(images, ImagePagerActivity.class);
		pager.pager.getChildAt(0).performClick();
		PlayActivity_ play = next(pager, PlayActivity_.class);
		layOut(play.getWindow().getDecorView());
		// The player prepares and starts only once the looper runs.
		ShadowLooper.idleMainLooper();
		assertTrue(play.videoView.isPlaying());

		// Paused and played on, then moved to 8 s of 10: it completes 2 s later
		play.playPauseButton.performClick();
		assertFalse(play.videoView.isPlaying());
		play.playPauseButton.performClick();
		assertTrue(play.videoView.isPlaying());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		SeekBar bar = play.progressBar;
		assertEquals(10000, bar.getMax());
		// x is the left padding plus 8/10 of the track width, which on a maximum of 10000 seeks to
		// 8000 ms; the delta of 100 allows for pixel rounding.
		touch(bar, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 8 / 10, bar.getHeight() / 2);
		assertEquals(8000, play.videoView.getCurrentPosition(), 100);
		// From 8 s, 1.9 s later the video is still playing and after 0.2 s more (2.1 s) it has
		// completed, which also disables the bar.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertTrue(play.videoView.isPlaying());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertFalse(play.videoView.isPlaying());
		assertFalse(bar.isEnabled());

		// A file gone meanwhile: the app's error
		assertTrue(recording.delete());
		pager.pager.getChildAt(0).performClick();
		next(pager, PlayActivity_.class);
		assertEquals(main.getString(R.string.errplayvideo), toast());
	}

	/** Makes the first camera this phone relaying, and opens it from the list: the phone-as-camera screen. */
	ActivityController<TransActivity_> openPhoneAsCamera() throws Exception {
		// The first camera is this phone (its Wi-Fi address) relaying
		Backend.Camera camera = live.backend.cameras.get(0);
		// Marking the first camera as relaying, with this phone's Wi-Fi MAC address as its serial,
		// makes the list show that the camera is this phone.
		camera.supportservice = "trans";
		camera.camerasn = ((WifiManager) main.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		// The launcher, started again, reads this phone's identity (its Wi-Fi address among them)
		new KeyValueStore(main).saveKeyValue("show_intro", "0");
		// show_intro is stored as 0 before the launcher runs again.
		Robolectric.buildActivity(InitialActivity_.class).setup();
		((VideoListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).reloadCameras(true);
		waitFor(() -> {
			live.firstRow();
			return live.list().getChildCount() > 1 && live.list().getChildAt(1).findViewById(R.id.trans_text).getVisibility() == View.VISIBLE;
		});
		// The check on the row that shows trans_text starts the phone-as-camera screen, which is
		// built from main's next started intent.
		live.list().getChildAt(1).findViewById(R.id.camera_check).performClick();
		ShadowLooper.idleMainLooper();
		return Robolectric.buildActivity(TransActivity_.class, shadowOf(main).getNextStartedActivity()).setup();
	}

	@Test
	public void phoneAsCameraStreamsRecordsAndTakesPictures() throws Exception {
		ActivityController<TransActivity_> controller = openPhoneAsCamera();
		TransActivity_ trans = controller.get();
		// Robolectric creates no surface, so the holder's callbacks are run here, and that is what
		// starts P2P. The two toasts are checked in the order shown.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(trans.surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		assertEquals(main.getString(R.string.trans_ok), toast());
		assertEquals(main.getString(R.string.trans_connected), toast());
		assertTrue(ShadowNativeCameraStream.p2pRunning);
		assertEquals("HCA000001", ShadowNativeCameraStream.uid);

		// The preview's frames: the first one makes the list's picture of the camera
		Camera preview = ((StreamControl) trans.streamControl).camera;
		// 1280 * 720 * 3 / 2 = 1,382,400 bytes, the size of one 1280x720 frame in the camera's
		// default NV21 preview format, at 1.5 bytes per pixel.
		byte[] frame = new byte[1280 * 720 * 3 / 2];
		shadowOf(preview).invokePreviewCallback(frame);
		File listPicture = new File(AppConfig.sdCardImagePath, "HCA000001.jpg");
		waitFor(() -> listPicture.exists());

		// The picture is taken from the frame after the tap, so one more frame is fed.
		trans.findViewById(R.id.btn_capture).performClick();
		shadowOf(preview).invokePreviewCallback(frame);
		assertEquals(main.getString(R.string.take_photo_success), toast());
		// Only the first listed entry is checked, so the share folder is expected to hold this
		// camera's picture first.
		assertTrue(new File(AppConfig.sdCardShareImagePath).list()[0].startsWith("HCA000001_"));
		List<String> before = Arrays.asList(new File(AppConfig.sdCardVideoPath).list()); // other tests' files stay on the card
		trans.findViewById(R.id.btn_record).performClick();
		waitFor(() -> trans.streamControl.isRecording());
		// Five frames, 50 ms apart, give the recorder something to write before it stops.
		for (int i = 0; i < 5; i++) {
			shadowOf(preview).invokePreviewCallback(frame);
			Thread.sleep(50);
		}
		trans.findViewById(R.id.btn_record).performClick();
		waitFor(() -> !trans.streamControl.isRecording());
		// the recorder rolls to a new segment each 300 s of the simulated clock, which its sleeps advance
		String[] recordings = new File(AppConfig.sdCardVideoPath).list((dir, name) -> !before.contains(name));
		assertTrue(recordings.length > 0);
		for (String recording : recordings)
			assertTrue(recording, recording.startsWith("HCA000001_") && recording.endsWith(".mp4"));

		// Leaving stops P2P
		controller.pause();
		assertEquals(main.getString(R.string.trans_disconnect), toast());
		assertFalse(ShadowNativeCameraStream.p2pRunning);
	}

	@Test
	public void leavingPhoneAsCameraBeforeItsPreviewExists() throws Exception {
		ActivityController<TransActivity_> controller = openPhoneAsCamera();
		// With no surface created yet, P2P must not have started, and pausing must leave it
		// stopped.
		controller.pause(); // left before the system made the preview surface
		assertFalse(ShadowNativeCameraStream.p2pRunning);
		// Only the surface created after resuming starts P2P, so leaving early does not block a
		// later start.
		controller.resume(); // back, the preview comes and P2P starts
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(controller.get().surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		assertEquals(main.getString(R.string.trans_ok), toast());
		assertTrue(ShadowNativeCameraStream.p2pRunning);
	}
}
