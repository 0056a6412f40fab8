/*
 * Robolectric tests for adding, changing and unbinding cameras and for sending Wi-Fi credentials,
 * each driven through the main screen against a Backend that is started before every test and
 * stopped after it. Each test first calls open, which logs in through AccountTest and waits until
 * the list's serials match the ones expected. It then moves from screen to screen: next builds the
 * activity that the last one started, and giveBack returns a finished activity's result to the
 * activity that started it. Checks read the latest toast through toast(), the list fragment's
 * cameras, or fields on the backend, such as cameras, accounts, smsCodes and unsubscribed, which
 * tests also change to set up cases.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.CameraListTest.click;
import static com.seldeno.homeca.common.ui.CameraListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixtevan.sjkd.xk.R;
import com.company.SmartConfig.ISmartConfig;
import com.ixtevan.sjkd.xk.host.Backend;

import antistatic.spinnerwheel.AbstractWheel;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adding, changing and removing cameras from the camera list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class CameraManageTest {
	/**
	 * A fresh instance for each test, from start(); tests read it and change it directly to shape
	 * what the screens see.
	 */
	Backend backend;
	Application app;
	/**
	 * Set only by open; it stays null until then, and list() checks for that.
	 */
	ActivityController<MainActivity_> controller;
	MainActivity_ main;

	@Before
	public void start() throws Exception {
		// Paired with backend.stop() in the @After method, so no test sees state that another test
		// left on the backend.
		backend = Backend.start();
		app = RuntimeEnvironment.getApplication();
		// Grants these permissions before any activity is built, so the screens already hold them.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Logs in and opens the main screen; waits for the personal cameras' names. */
	void open(String user, String... names) throws Exception {
		// The intent comes from AccountTest.logInWithPhone for this user, with the password
		// "123456" that these accounts share.
		controller = Robolectric.buildActivity(MainActivity_.class, AccountTest.logInWithPhone(user, "123456"));
		// setup() takes the activity through create, start and resume, so the list fragment exists
		// when the wait below starts.
		main = controller.setup().get();
		// Compares in order. When no names are given, it waits for an empty list, which names()
		// also returns while cameras is still null.
		waitFor(() -> names().equals(Arrays.asList(names)));
	}

	VideoListFragment list() {
		// This is the fragment placed in R.id.container. Before open it is null, because there is
		// no controller yet.
		return controller == null ? null : (VideoListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Re-measures the list at its current size so its child views match the adapter's latest data.
	 * It does nothing while the list has no height, which means it has not been laid out yet.
	 */
	void layOut() {
		ListView lv = list() == null ? null : list().listView.getRefreshableView();
		if (lv != null && lv.getHeight() > 0) {
			lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
			lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		}
	}

	List<String> names() {
		// Runs the callbacks posted to the main looper first, so results already delivered reach
		// cameras before it is read.
		ShadowLooper.idleMainLooper();
		layOut();
		List<String> names = new ArrayList<String>();
		// If cameras is null, the loop ends at once and the result is an empty list.
		for (int i = 0; list().cameras != null && i < list().cameras.size(); i++)
			names.add(list().cameras.get(i).getCamerasn());
		return names;
	}

	/** Starts the activity that the given one started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// The peek checks the target class without consuming the intent. getNextStartedActivity
		// then consumes it, so a later next() looks at the activity started after this one.
		Intent intent = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Hands a finished activity's result back to the one that started it. */
	static void giveBack(Activity to, Activity finished) {
		// Only an activity that has called finish() can be given back; otherwise the test fails
		// here.
		assertTrue(finished.isFinishing());
		// The request is matched by the finished activity's own intent, the one it was started
		// with, and it carries the result code and data that it set.
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	static String toast() throws Exception {
		// Blocks until some toast has been shown. The reset afterwards stops the next toast() call
		// from returning this same text again.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		String text = ShadowToast.getTextOfLatestToast();
		ShadowToast.reset();
		return text;
	}

	@Test
	public void addsCamera() throws Exception {
		open("13800000014", "Porch");
		// Item 0 of the options menu must be the add entry. The title check catches a change in
		// menu order.
		MenuItem add = shadowOf(main).getOptionsMenu().getItem(0);
		assertEquals(main.getString(R.string.add), add.getTitle());
		main.onMenuItemSelected(0, add);
		AddDeviceActivity_ form = next(main, AddDeviceActivity_.class);
		// The product row is visible for this account, so the add form asks for a product.
		assertEquals(View.VISIBLE, form.crmLayout.getVisibility());

		// The product pick lists the products with room left: CRM002 holds its one camera already
		form.crmNoText.performClick();
		AddDeviceActivity1 pick = next(form, AddDeviceActivity1.class);
		// The pick shows exactly one entry, CRM001's, so the texts it shows must be just that one
		// string.
		waitFor(() -> click(pick.listView, null).equals(Arrays.asList(main.getString(R.string.device_crm_no, "CRM001"))));
		ListView products = pick.listView;
		products.performItemClick(products.getChildAt(0), 0, 0);
		giveBack(form, pick);
		assertEquals("CRM001", form.crmNoText.getText().toString());

		// Nothing has been typed in the number field yet, so confirming gives the domain_empty
		// toast.
		form.confirmButton.performClick();
		assertEquals(main.getString(R.string.domain_empty), toast());

		// A scanned code fills the number (and goes on to the camera's Wi-Fi setup)
		form.scanButton.performClick();
		Intent scan = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scan result "HCA000016:ddns.example" fills the number field with only the part
		// before the first colon, HCA000016.
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("ddns", "HCA000016:ddns.example"));
		assertEquals("HCA000016", form.ddnsInput.getText().toString());
		// A scan also starts ChooseWifiActivity_. Reading it here consumes that intent.
		assertEquals(ChooseWifiActivity_.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		form.serialEdit.setText("Hall");
		form.confirmButton.performClick();
		// HCA000016 is already bound, so the form reports binded and stays open.
		assertEquals(main.getString(R.string.binded), toast());

		form.ddnsInput.setText("HCA000019");
		form.confirmButton.performClick();
		// For HCA000019, the camera's information cannot be fetched, so the bind stops with
		// queryCameraInfoFailed.
		assertEquals(main.getString(R.string.queryCameraInfoFailed), toast());

		form.ddnsInput.setText("HCA000017");
		form.channelText.performClick();
		AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
		((AbstractWheel) shadowOf(wheel).getView()).setCurrentItem(3);
		wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the dialog's button run before the form is confirmed.
		ShadowLooper.idleMainLooper();
		form.confirmButton.performClick();
		assertEquals(main.getString(R.string.device_bind_ok), toast());
		giveBack(main, form);
		waitFor(() -> names().equals(Arrays.asList("Porch", "Hall")));
		// Index 1 is the newly added camera, because names() showed it second.
		assertEquals("HCA000017:3", list().cameras.get(1).getCamerain());
		assertEquals("CRM001", list().cameras.get(1).getCamerabelongto());
	}

	/** Agent 1571 (its factory loaded by name) binds with its own operation and quits a camera order's messages. */
	@Test
	public void agent1571BindsAndUnsubscribes() throws Exception {
		open("13800001571", "Study");
		// Picks the only product that the pick offers for this account.
		AddDeviceActivity_ form = addFormWithFirstProduct();
		form.serialEdit.setText("Desk");
		form.ddnsInput.setText("HCA000016");
		form.confirmButton.performClick();
		// This account's first bind attempt is refused with bindusedforamt, formatted with the
		// bindname1571 string.
		assertEquals(main.getString(R.string.bindusedforamt, main.getString(R.string.bindname1571)), toast());
		form.ddnsInput.setText("HCA157102");
		form.confirmButton.performClick();
		assertEquals(main.getString(R.string.device_bind_ok), toast());
		giveBack(main, form);
		waitFor(() -> names().equals(Arrays.asList("Study", "Desk")));
		// Index 15 in the backend's cameras is where this bind lands; its camerabelongto records
		// the product that was picked.
		assertEquals("CRM1571", backend.cameras.get(15).camerabelongto);

		openFunction(R.string.quitSubscription);
		// The quitSubscription function must make the backend record exactly one unsubscribe, for
		// CRM1571.
		waitFor(() -> backend.unsubscribed.equals(Arrays.asList("CRM1571")));
	}

	/** An agent with CRM binding binds with its own operation; the camera counts against the product picked. */
	@Test
	public void crmAgentBindsAgainstTheProductPicked() throws Exception {
		// No names are given, so open waits until the list is empty.
		open("13800001200");
		AddDeviceActivity_ form = addFormWithFirstProduct();
		form.serialEdit.setText("Attic");
		form.ddnsInput.setText("HCA000018");
		form.confirmButton.performClick();
		assertEquals(main.getString(R.string.device_bind_ok), toast());
		// The camera bound here is at index 7 in the backend's cameras, and it is counted against
		// CRM1200.
		assertEquals("CRM1200", backend.cameras.get(7).camerabelongto);
	}

	/** The add form, with the one product that the pick offers chosen. */
	AddDeviceActivity_ addFormWithFirstProduct() throws Exception {
		main.onMenuItemSelected(0, shadowOf(main).getOptionsMenu().getItem(0));
		AddDeviceActivity_ form = next(main, AddDeviceActivity_.class);
		form.crmNoText.performClick();
		AddDeviceActivity1 pick = next(form, AddDeviceActivity1.class);
		// Waits until the pick shows exactly one row before clicking it.
		waitFor(() -> pick.listView.getChildCount() == 1);
		pick.listView.performItemClick(pick.listView.getChildAt(0), 0, 0);
		giveBack(form, pick);
		return form;
	}

	/** Taps the first camera's title, then its menu's item with that title (among all its functions). */
	void openFunction(int title) {
		// Child 1 is treated as the first camera's row throughout this method.
		ListView lv = list().listView.getRefreshableView();
		lv.getChildAt(1).findViewById(R.id.title_layout).performClick();
		// The layout runs again between taps, so the function grid shows the state that the
		// previous tap produced.
		names();
		// Taps more_setting so that the function grid shows all of its items.
		click(lv.getChildAt(1).findViewById(R.id.function_grid), main.getString(R.string.more_setting));
		names();
		// Fails unless the title was among the grid's texts when it was tapped.
		assertTrue(click(lv.getChildAt(1).findViewById(R.id.function_grid), main.getString(title)).contains(main.getString(title)));
	}

	@Test
	public void changesDomainAndPort() throws Exception {
		open("13800000014", "Porch");
		openFunction(R.string.changeDevice);
		ChangeDeviceActivity change = next(main, ChangeDeviceActivity.class);
		// Before any change, the change screen shows the camera's current number.
		assertEquals("HCA000016", change.cameraInView.getText().toString());
		change.findViewById(R.id.qcodeScanButton).performClick();
		Intent scan = shadowOf(change).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// "HCA000017:ddns.example:3" has three colon-separated fields. The third field, "3", goes
		// to the port field.
		shadowOf(change).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("ddns", "HCA000017:ddns.example:3"));
		assertEquals("3", change.portView.getText().toString());

		// The camera left the account meanwhile: the old camera is unknown
		backend.cameras.get(5).owner = null;
		change.findViewById(R.id.bindScanButton).performClick();
		assertEquals(main.getString(R.string.changeDeviceOldNotExist), toast());
		// Restores the owner so that the next attempt succeeds.
		backend.cameras.get(5).owner = "13800000014";

		change.findViewById(R.id.bindScanButton).performClick();
		assertEquals(main.getString(R.string.update_success), toast());
		// After the change, camerain holds the new number, a colon and the port.
		assertEquals("HCA000017:3", backend.cameras.get(5).camerain);
		giveBack(main, change);
		waitFor(() -> "HCA000017:3".equals(list().cameras.get(0).getCamerain()));
		assertEquals(Arrays.asList("Porch"), names());
	}

	/**
	 * Collects the EditTexts depth-first, each parent before its children, so they come in layout
	 * order. The unbind test relies on this, taking index 0 as the phone field and index 1 as the
	 * code field.
	 */
	static List<EditText> edits(View root) {
		List<EditText> edits = new ArrayList<EditText>();
		if (root instanceof EditText)
			edits.add((EditText) root);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			edits.addAll(edits(((ViewGroup) root).getChildAt(i)));
		return edits;
	}

	@Test
	public void unbindsWithSmsCode() throws Exception {
		// Changed before login, so the screens see user type "2" for this account from the start.
		backend.accounts.get("13800000001").usertype = "2";
		open("13800000001", "Living room", "Garage", "Shop");
		openFunction(R.string.delete);
		UnBindActivity_ unbind = next(main, UnBindActivity_.class);
		View form = unbind.listView;
		EditText phone = edits(form).get(0), code = edits(form).get(1);
		assertEquals("13800000001", phone.getText().toString());
		click(form, main.getString(R.string.reggetcode));
		assertEquals(main.getString(R.string.getResetCodeTaskSuccess), toast());
		String sent = backend.smsCodes.get("13800000001");
		code.requestFocus();
		// Appending "0" makes a code one digit longer than the one sent, so it never matches.
		code.setText(sent + "0");
		click(form, main.getString(R.string.done_action));
		assertEquals(main.getString(R.string.op_failed), toast());
		// After the failed attempt, the backend's camera 0 still belongs to the account.
		assertEquals("13800000001", backend.cameras.get(0).owner);
		code.setText(sent);
		click(form, main.getString(R.string.done_action));
		assertEquals(main.getString(R.string.op_succeed), toast());
		giveBack(main, unbind);
		// Unbinding removes the first camera, Living room, from the list, and the other two keep
		// their order.
		waitFor(() -> names().equals(Arrays.asList("Garage", "Shop")));
	}

	@Test
	public void sendsWifiToScannedCamera() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo home = ShadowWifiInfo.newInstance();
		// The SSID is set with quotes, in the form WifiInfo reports it. The screen must show it
		// without them, as "Home".
		shadowOf(home).setSSID("\"Home\"");
		shadowOf(wifi).setConnectionInfo(home);
		open("13800000014", "Porch");
		main.onMenuItemSelected(0, shadowOf(main).getOptionsMenu().getItem(0));
		AddDeviceActivity_ form = next(main, AddDeviceActivity_.class);
		form.scanButton.performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("ddns", "HCA000016:ddns.example"));
		ChooseWifiActivity_ choose = next(form, ChooseWifiActivity_.class);
		choose.findViewById(R.id.Button_help_wifi).performClick();
		// The help button starts the Wi-Fi set screen and also finishes the choice screen.
		HaikangWifiSetActivity_ set = next(choose, HaikangWifiSetActivity_.class);
		assertTrue(choose.isFinishing());

		// The phone's network goes to the camera with the password typed; the hint follows the type
		assertEquals("Home", set.ssidText.getText().toString());
		set.modeText.performClick();
		AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
		((AbstractWheel) shadowOf(wheel).getView()).setCurrentItem(2);
		wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(main.getString(R.string.device_type_dahua), set.modeText.getText().toString());
		set.passwordEdit.setText("home1234");
		set.findViewById(R.id.start_button).performClick();
		assertEquals(main.getString(R.string.wifi_set_finish_dh), toast());
		assertTrue(set.isFinishing());
		// ISmartConfig keeps the last SSID, password and UID it was given. Here the UID is the
		// scanned number.
		assertEquals(Arrays.asList("Home", "home1234", "HCA000016"),
				Arrays.asList(ISmartConfig.lastSsid, ISmartConfig.lastPassword, ISmartConfig.lastUid));

		// Without a network nothing is sent
		set = Robolectric.buildActivity(HaikangWifiSetActivity_.class, set.getIntent()).setup().get();
		set.ssidText.setText("");
		set.findViewById(R.id.start_button).performClick();
		assertEquals(main.getString(R.string.wifi_err_wifi_name), toast());
		assertTrue(!set.isFinishing());

		// The plain next step only closes the choice
		choose = Robolectric.buildActivity(ChooseWifiActivity_.class, choose.getIntent()).setup().get();
		while (shadowOf(app).getNextStartedActivity() != null);
		choose.findViewById(R.id.Button_next_step).performClick();
		assertTrue(choose.isFinishing());
		assertEquals(null, shadowOf(choose).getNextStartedActivity());
	}

	/** The text of the QR code an image shows. */
	static String qrText(ImageView image) throws Exception {
		// Assumes the image holds a BitmapDrawable; any other drawable fails the cast.
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		// Reads the pixels row by row with a stride of w, so a pixel's index is y * w + x, which
		// is the layout RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// QRCodeReader throws if it finds no code, so a missing or unreadable image fails the test
		// instead of returning null.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
	}

	@Test
	public void showsWifiCodeAndPicksPhoneWifi() throws Exception {
		// The phone is on the WPA network "Home" and sees "Home" and "Cafe"
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo home = ShadowWifiInfo.newInstance();
		shadowOf(home).setSSID("\"Home\"");
		shadowOf(home).setBSSID("02:00:00:00:00:01");
		shadowOf(wifi).setConnectionInfo(home);
		// An empty DhcpInfo, given so the Wi-Fi screen's lookup returns an object instead of
		// nothing.
		shadowOf(wifi).setDhcpInfo(new DhcpInfo());
		WifiConfiguration saved = new WifiConfiguration();
		saved.SSID = "\"Home\"";
		saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		// A saved WPA_PSK configuration for "Home". The QR code's type T:WPA below is expected for
		// this network.
		wifi.addNetwork(saved);
		shadowOf(wifi).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
				ShadowScanResult.newInstance("Cafe", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -70, 2437)));
		ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks the active network as connected Wi-Fi before the screens open.
		shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

		open("13800000001", "Living room", "Garage", "Shop");
		openFunction(R.string.setwifi);
		assertEquals(NewWifiSetActivity_.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
		ActivityController<NewWifiSetActivity_> setting = Robolectric.buildActivity(NewWifiSetActivity_.class,
				shadowOf(main).getNextStartedActivity()).setup();
		NewWifiSetActivity_ set = setting.get();
		// The first press of next moves on to the step that shows the connected network, "Home".
		set.nextButton.performClick();
		assertEquals("Home", set.ssidText.getText().toString());

		// The phone joins "Cafe" through the Wi-Fi pick
		Spanned link = (Spanned) set.linkText.getText();
		// Taps the first clickable span in the link text, which opens the Wi-Fi pick.
		link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(set.linkText);
		ChangeWifiActivity_ pick = next(set, ChangeWifiActivity_.class);
		// Pauses the setting screen while the pick is in front, as happens on a device. It is
		// resumed once the result is handed back.
		setting.pause();
		// Each row shows a network name and its security type, so two rows give four texts.
		waitFor(() -> click(pick.wifiList, null).equals(Arrays.asList("Home", "PSK", "Cafe", "PSK")));
		// Position 1 is the Cafe row. Choosing it opens a password dialog.
		pick.wifiList.performItemClick(pick.wifiList.getChildAt(1), 1, 1);
		ShadowLooper.idleMainLooper();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.access_password_edit)).setText("cafe1234");
		click(dialog, main.getString(R.string.done_action));
		WifiInfo cafe = ShadowWifiInfo.newInstance();
		shadowOf(cafe).setSSID("\"Cafe\"");
		shadowOf(wifi).setConnectionInfo(cafe);
		// Changes the connection info to Cafe, then broadcasts a network change. Once it is
		// handled, the pick returns Cafe's ScanResult under "connect".
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		ShadowLooper.idleMainLooper();
		assertEquals("Cafe", ((ScanResult) shadowOf(pick).getResultIntent().getParcelableExtra("connect")).SSID);
		giveBack(set, pick);
		setting.resume();

		// The credentials' code
		assertEquals("Cafe", set.ssidText.getText().toString());
		set.passwordEdit.setText("cafe1234");
		set.nextButton.performClick();
		assertEquals(View.VISIBLE, set.stepThreeLayout.getVisibility());
		// The code follows the Wi-Fi QR format WIFI:S:<ssid>;T:<type>;P:<password>;, here with
		// ssid Cafe, type WPA and password cafe1234.
		assertEquals("WIFI:S:Cafe;T:WPA;P:cafe1234;", qrText(set.qrImage));

		// On the saved network "家里" the code holds the Chinese name intact
		WifiConfiguration jiali = new WifiConfiguration();
		jiali.SSID = "\"家里\"";
		jiali.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		wifi.addNetwork(jiali);
		WifiInfo atHome = ShadowWifiInfo.newInstance();
		shadowOf(atHome).setSSID("\"家里\"");
		shadowOf(wifi).setConnectionInfo(atHome);
		// Rebuilt from the same intent so the screen reads the new connection, "家里".
		set = Robolectric.buildActivity(NewWifiSetActivity_.class, set.getIntent()).setup().get();
		set.nextButton.performClick();
		assertEquals("家里", set.ssidText.getText().toString());
		set.passwordEdit.setText("jiali1234");
		set.nextButton.performClick();
		assertEquals("WIFI:S:家里;T:WPA;P:jiali1234;", qrText(set.qrImage));
	}
}
