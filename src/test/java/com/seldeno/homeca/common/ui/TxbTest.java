/*
 * Tests a hub's sensors: pairing one through the steps of the pairing screen, a refused add going
 * back to the form, listing and clearing sensors, and linking a camera to the hub. Each test logs
 * in as an account with a hub and a plain camera and waits for both rows in the camera list. Every
 * ActivityController goes into opened, so teardown can close the screens before the device and the
 * backend stop. Screens the app starts are built from the next intent recorded on the
 * application's shadow, and the results are checked on the TxbDevice and on the backend maps.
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
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;
import com.ixtevan.sjkd.xk.host.TxbDevice;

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

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class TxbTest {
	Backend backend;
	TxbDevice device;
	Application app;
	ActivityController<MainActivity_> controller;
	MainActivity_ main;
	List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Logs in as 13800000004, whose cameras are a TXB hub and a plain camera. */
	@Before
	public void login() throws Exception {
		backend = Backend.start();
		device = new TxbDevice();
		app = RuntimeEnvironment.getApplication();
		// Granted up front, so the app finds these permissions already held.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// logInWithPhone returns the intent the main screen is built from.
		controller = Robolectric.buildActivity(MainActivity_.class, AccountTest.logInWithPhone("13800000004", "444444"));
		opened.add(controller);
		main = controller.setup().get();
		waitFor(() -> row("Bedroom hub") != null && row("Nursery") != null);
	}

	@After
	public void stop() {
		// Screens are closed first, then the device and the backend they talk to.
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
		device.stop();
		backend.stop();
	}

	<T extends Activity> T start(Class<T> type) {
		// Takes the oldest started intent not yet taken, from whichever screen started it.
		ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
		opened.add(c);
		return c.get();
	}

	/** Lays the camera list out. */
	ListView layOut() {
		// Gives null until the fragment and its list exist, so row() returns null and waitFor
		// tries again.
		VideoListFragment list = (VideoListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
		return list == null || list.listView == null ? null : layOut(list.listView.getRefreshableView());
	}

	static ListView layOut(ListView lv) {
		// A height of 0 means the activity has not laid the list out yet; null lets callers retry.
		// Otherwise the list is measured again at its current size and laid out, so new adapter
		// data becomes child views.
		if (lv.getHeight() == 0)
			return null;
		lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		return lv;
	}

	View row(String name) {
		// Pending posts run before the search, which checks only the child views present and needs
		// an exact title match.
		ShadowLooper.idleMainLooper();
		ListView lv = layOut();
		for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
			TextView title = lv.getChildAt(i).findViewById(R.id.title);
			if (title != null && title.getText().toString().equals(name))
				return lv.getChildAt(i);
		}
		return null;
	}

	/** Opens the camera's function menu and clicks the items titled items, one after the other. */
	void menu(String camera, int... items) {
		row(camera).findViewById(R.id.title_layout).performClick();
		for (int item : items)
			click(row(camera).findViewById(R.id.function_grid), app.getString(item));
	}

	@Test
	public void pairsSensor() throws Exception {
		menu("Bedroom hub", R.string.txb_pd);
		TxbPdActivity_ pd = start(TxbPdActivity_.class);
		// The first press with an empty name is refused with a toast; once a name is given, the
		// presses move to step 2 and then on to step 4.
		pd.actionButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(pd.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
		pd.nameEdit.setText("Grandma");
		pd.actionButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(pd.getString(R.string.pd_step2), pd.titleView.getText().toString());
		pd.actionButton.performClick();
		waitFor(() -> pd.getString(R.string.pd_step4).equals(pd.titleView.getText().toString()));
		// Pairing shows on both sides: the device holds the sensor and the backend stores it under
		// the hub's serial with the typed name.
		assertEquals("[1:1]", device.sensors.toString());
		assertEquals("Grandma", backend.txbSensors.get("TXB0000006").get(0).get("DevName").getAsString());
	}

	/** An add that the backend refuses brings the form back with its button. */
	@Test
	public void refusedPairingReturnsToTheForm() throws Exception {
		menu("Bedroom hub", R.string.txb_pd);
		TxbPdActivity_ pd = start(TxbPdActivity_.class);
		pd.nameEdit.setText("Grandma");
		pd.actionButton.performClick();
		ShadowLooper.idleMainLooper();
		// The hub left the account meanwhile: the backend refuses its sensor
		backend.cameras.get(12).owner = null;
		pd.actionButton.performClick();
		waitFor(() -> pd.getString(R.string.txb_add_err).equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the screen is back at step 1 with its button shown.
		assertEquals(pd.getString(R.string.pd_step1), pd.titleView.getText().toString());
		assertEquals(View.VISIBLE, pd.actionButton.getVisibility());
	}

	@Test
	public void listsAndLinksSensors() throws Exception {
		device.sensors.add("1:1");
		// The sensor is preset on both the device and the backend before the list opens.
		backend.txbSensors.put("TXB0000006", new ArrayList<JsonObject>(Arrays.asList(
				new Gson().fromJson("{DevId:1,DevName:Grandma,DevType:1,TxbSn:TXB0000006}", JsonObject.class))));
		menu("Bedroom hub", R.string.txb_ypd);
		TxbListActivity_ list = start(TxbListActivity_.class);
		waitFor(() -> click(layOut(list.listView), null).contains("Grandma"));
		shadowOf(list).clickMenuItem(R.id.action_clear);
		ShadowLooper.idleMainLooper();
		// Clearing asks for confirmation first; the test confirms in the dialog.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.app_ok));
		waitFor(() -> list.getString(R.string.op_succeed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[]", device.sensors.toString());
		// Clearing empties both the device's sensors and the backend's list for the hub.
		assertTrue(backend.txbSensors.get("TXB0000006").isEmpty());
		assertFalse(click(layOut(list.listView), null).contains("Grandma"));

		menu("Nursery", R.string.more_setting, R.string.txb_link);
		TxbLinkListActivity_ link = start(TxbLinkListActivity_.class);
		// The hub shows as the first checkable row, unchecked before any link.
		CheckedTextView hub = (CheckedTextView) layOut(link.listView).getChildAt(0);
		assertEquals("Bedroom hub", hub.getText().toString());
		assertFalse(hub.isChecked());
		link.listView.performItemClick(hub, 0, 0);
		// A tap links: the backend maps the hub's serial to this camera; a second tap empties the
		// map and unchecks the row.
		waitFor(() -> "HCA000007".equals(backend.txbLinks.get("TXB0000006")));
		waitFor(() -> ((CheckedTextView) layOut(link.listView).getChildAt(0)).isChecked());
		link.listView.performItemClick(hub, 0, 0);
		waitFor(() -> backend.txbLinks.isEmpty());
		waitFor(() -> !((CheckedTextView) layOut(link.listView).getChildAt(0)).isChecked());
	}
}
