package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.CameraListTest.click;
import static com.seldeno.homeca.common.ui.CameraListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.HomecaApplication;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A device draws the new list before the cameras' state answers come, which rebind drawn rows
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent i) {
				layOut();
			}
		}, new IntentFilter("com.seldeno.homeca.intent.stateret"));
		HomecaApplication.instance.getAgentFactory().getAgentWebService().login0("13800000004", "444444");
		HomecaApplication.instance.login(new Intent(app, MainActivity_.class));
		controller = Robolectric.buildActivity(MainActivity_.class, shadowOf(app).getNextStartedActivity());
		opened.add(controller);
		main = controller.setup().get();
		waitFor(() -> row("Bedroom hub") != null && row("Nursery") != null);
	}

	@After
	public void stop() {
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
		device.stop();
		backend.stop();
	}

	<T extends Activity> T start(Class<T> type) {
		ActivityController<T> c = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup();
		opened.add(c);
		return c.get();
	}

	/** Lays the camera list out. */
	ListView layOut() {
		VideoListFragment list = (VideoListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
		if (list == null || list.listView == null)
			return null;
		ListView lv = list.listView.getRefreshableView();
		if (lv.getHeight() == 0)
			return null;
		lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		return lv;
	}

	View row(String name) {
		ShadowLooper.idleMainLooper();
		ListView lv = layOut();
		for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
			TextView title = lv.getChildAt(i).findViewById(R.id.title);
			if (title != null && title.getText().toString().equals(name))
				return lv.getChildAt(i);
		}
		return null;
	}

	/** Opens the camera's function menu and clicks the item titled item. */
	void menu(String camera, int item) {
		row(camera).findViewById(R.id.title_layout).performClick();
		click(row(camera).findViewById(R.id.function_grid), app.getString(item));
	}

	@Test
	public void pairsSensor() throws Exception {
		menu("Bedroom hub", R.string.txb_pd);
		TxbPdActivity_ pd = start(TxbPdActivity_.class);
		pd.actionButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(pd.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
		pd.nameEdit.setText("Grandma");
		pd.actionButton.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(pd.getString(R.string.pd_step2), pd.titleView.getText().toString());
		pd.actionButton.performClick();
		waitFor(() -> pd.getString(R.string.pd_step4).equals(pd.titleView.getText().toString()));
		assertEquals("[1:1]", device.sensors.toString());
		assertEquals("Grandma", backend.txbSensors.get("TXB0000006").get(0).get("DevName").getAsString());
	}
}
