/*
 * Tests the video-call devices: listing, adding with a scanned code and a chosen bill, and
 * unbinding through a chain of screens, then the dial pad and its call history. Each screen one
 * screen starts is built from the intent recorded on its starter's shadow, and results are handed
 * back by hand, since Robolectric passes neither on by itself. Every ActivityController goes into
 * opened, so teardown can close them all before the backend stops.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.CameraListTest.click;
import static com.seldeno.homeca.common.ui.CameraListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.util.ui.DialPan;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class XiaoyuTest {
	Backend backend;
	Application app;
	List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** Logs in as 13800000004, who has a video-call room with one device and two bills. */
	@Before
	public void login() throws Exception {
		backend = Backend.start();
		app = RuntimeEnvironment.getApplication();
		// The intent returned by the login is not used; each test builds its first screen
		// directly.
		AccountTest.logInWithPhone("13800000004", "444444");
	}

	@After
	public void stop() {
		for (ActivityController<?> c : opened)
			c.pause().stop().destroy();
		backend.stop();
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** The intent by which the given screen started one of the type (the login's start of the main screen passed over). */
	static Intent started(Activity from, Class<?> type) throws Exception {
		// An array, so the lambda can store the intent it finds.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each call takes one recorded start, so starts of other classes are dropped while
			// waiting.
			ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
			if (next != null && next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName()))
				found[0] = next.intent;
			return found[0] != null;
		});
		return found[0];
	}

	/** The screen of the type that the given one started. */
	<T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		return start(type, started(from, type));
	}

	/** Hands a finished screen's result to the screen that started it. */
	static void back(Activity from, Activity to) {
		// The finished screen's own intent tells the starter's shadow which request the result
		// answers; the result code and data are the ones the finished screen set.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The names in the device rows, below the add and room headers. */
	static List<String> names(XiaoyuListActivity_ list) {
		ListView lv = TxbTest.layOut(list.listView);
		List<String> names = new ArrayList<String>();
		// The loop starts after the header views, so only device rows are read.
		for (int i = lv.getHeaderViewsCount(); i < lv.getChildCount(); i++)
			names.add(((TextView) lv.getChildAt(i).findViewById(R.id.title)).getText().toString());
		return names;
	}

	@Test
	public void listsAddsAndUnbindsDevices() throws Exception {
		XiaoyuListActivity_ list = start(XiaoyuListActivity_.class, new Intent(app, XiaoyuListActivity_.class));
		waitFor(() -> names(list).equals(java.util.Arrays.asList("Grandpa")));

		// The test answers the scan request itself with a ddns extra, and the add screen opened
		// next shows "NE2002" from "NE2002_B" as its title.
		list.addView.performClick();
		shadowOf(list).receiveResult(started(list, CaptureActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("ddns", "NE2002_B"));
		XiaoyuAddActivity_ add = next(list, XiaoyuAddActivity_.class);
		assertEquals("NE2002", add.titleView.getText().toString());
		// The add screen checks in order: first the bill field, then the code field, each with its
		// own toast.
		add.submitButton.performClick();
		assertEquals(add.getString(R.string.empty_sn), ShadowToast.getTextOfLatestToast());
		add.bindLayout.performClick();
		XiaoyuBillListActivity_ bills = next(add, XiaoyuBillListActivity_.class);
		waitFor(() -> bills.listView.getCount() == 2);
		TxbTest.layOut(bills.listView);
		// The second bill, at position 1, is chosen; its number reaches the add screen only
		// through back().
		bills.listView.performItemClick(bills.listView.getChildAt(1), 1, 1);
		back(bills, add);
		assertEquals("BILL-2", add.snView.getText().toString());
		add.submitButton.performClick();
		assertEquals(add.getString(R.string.empty_code), ShadowToast.getTextOfLatestToast());
		add.codeInput.setText("Grandma");
		add.submitButton.performClick();
		// Finishing is the sign that the add went through; the list learns of it from the
		// handed-back result.
		waitFor(() -> add.isFinishing());
		back(add, list);
		waitFor(() -> names(list).equals(java.util.Arrays.asList("Grandpa", "Grandma")));
		assertEquals("BILL-2", backend.callDevices.get(1).bizid);

		ListView lv = TxbTest.layOut(list.listView);
		// Position 2 is the first device row here, after the headers.
		list.listView.performItemClick(lv.getChildAt(2), 2, 0);
		XiaoyuManagerActivity_ manager = next(list, XiaoyuManagerActivity_.class);
		assertEquals("Grandpa", manager.nameView.getText().toString());
		manager.actionButton.performClick();
		XiaoyuModifyActivity_ modify = next(manager, XiaoyuModifyActivity_.class);
		assertEquals("60001001", modify.numberView.getText().toString());
		modify.unbindButton.performClick();
		ShadowLooper.idleMainLooper();
		// Unbinding asks for confirmation; the results go back first to the manager screen, then
		// to the list.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), modify.getString(R.string.unbind_action));
		waitFor(() -> modify.isFinishing());
		back(modify, manager);
		back(manager, list);
		waitFor(() -> names(list).equals(java.util.Arrays.asList("Grandma")));
		assertEquals(1, backend.callDevices.size());
	}

	@Test
	public void dialsAndKeepsHistory() throws Exception {
		XiaoyuDialActivity_ dial = start(XiaoyuDialActivity_.class, new Intent(app, XiaoyuDialActivity_.class));
		DialPan pan = dial.dialPan;
		// Dialing with no number is refused with a toast.
		pan.dialButton.performClick();
		assertEquals(dial.getString(R.string.enter_dial_number), ShadowToast.getTextOfLatestToast());
		for (Button key : new Button[] { pan.oneButton, pan.twoButton, pan.threeButton, pan.fourButton, pan.fiveButton })
			key.performClick();
		assertEquals("12345", dial.inputEdit.getText().toString());
		// Backspace drops the last character; clear empties the input.
		pan.backspaceButton.performClick();
		assertEquals("1234", dial.inputEdit.getText().toString());
		pan.clearButton.performClick();
		assertEquals("", dial.inputEdit.getText().toString());
		for (Button key : new Button[] { pan.sixButton, pan.sevenButton, pan.eightButton, pan.nineButton, pan.zeroButton, pan.poundButton })
			key.performClick();
		assertEquals("67890#", dial.inputEdit.getText().toString());
		pan.dialButton.performClick();
		// A call adds the dialed number as the first history item.
		waitFor(() -> dial.historyList.getCount() == 1 && dial.adapter.getItem(0).getNumber().equals("67890#"));
		// The whole window is laid out so the history list gets a height and child rows.
		RecordingsTest.layOut(dial.getWindow().getDecorView()); // the history shows above the pad
		assertTrue(dial.historyList.getHeight() > 0 && dial.historyList.getChildCount() == 1);
		// The call is also stored in the database's history table.
		assertEquals(1, dial.getDatabaseHelper().getXiaoyuHistoryDao().queryAllOrderByIdDesc().size());
		pan.clearButton.performClick();
		pan.oneButton.performClick();
		ShadowLooper.idleMainLooper();
		// With the input now "1", the list counts no items although one call is stored, so what it
		// shows depends on the input.
		assertEquals(0, dial.historyList.getCount());
	}
}
