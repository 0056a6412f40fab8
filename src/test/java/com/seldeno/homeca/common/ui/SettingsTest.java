/*
 * Robolectric tests for the settings drawer of the main screen, run against a Backend started
 * fresh for each test: password change, logout, push toggling, account disabling, security login
 * by scan, version check, an agent's help and contact, and the privacy and terms pages. Each test
 * logs a new phone account in through AccountTest's helpers, which read the same Backend, and then
 * taps drawer rows by their visible text. The checks cover both the UI (toasts, started
 * activities, dialogs) and the backend's recorded state: sessions, accounts, push flags and
 * security logins. The static tap, layOut and find helpers also serve other test classes.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.AccountTest.await;
import static com.seldeno.homeca.common.ui.AccountTest.awaitStarted;
import static com.seldeno.homeca.common.ui.AccountTest.awaitToast;
import static com.seldeno.homeca.common.ui.AccountTest.logIn;
import static com.seldeno.homeca.common.ui.AccountTest.loginScreen;
import static com.seldeno.homeca.common.ui.AccountTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;
import com.igexin.sdk.d;
import com.seldeno.homeca.common.services.HelpService1200;
import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.ui.QBooleanViewItem;
import com.valratix.quickform.ui.QViewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.DefaultUrls;

/** The settings drawer's jobs, from the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class SettingsTest {
	Backend backend;
	/**
	 * Kept so that a test can build the main screen again from the same login.
	 */
	Intent mainIntent;
	MainActivity_ main;
	NewSystemSetFragment drawer;

	/** Logs a new account in from the login screen; the main screen's drawer is open. */
	@Before
	public void login() throws Exception {
		// AccountTest's helpers read its static backend, so it must be assigned before the account
		// is created and logged in.
		backend = AccountTest.backend = Backend.start();
		shadowOf(AccountTest.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The account must exist at the backend before logInWithPhone, which returns the intent
		// that starts the main screen.
		AccountTest.account("13500000010", "123456");
		mainIntent = AccountTest.logInWithPhone("13500000010", "123456");
		main = Robolectric.buildActivity(MainActivity_.class, mainIntent).setup().get();
		drawer = main.systemSetFragment;
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Taps the drawer's row (or button) showing the text. */
	void tap(int text) {
		tap(drawer.listView, main.getString(text));
	}

	/** Taps the form row (or button) showing the text. */
	static void tap(ListView list, String text) {
		// find returns only the TextView, so the walk climbs its parents to the form row or button
		// that handles the click. Text that is not shown leaves v null and fails with a
		// NullPointerException.
		View v = find(layOut(list), text);
		while (!(v instanceof QViewItem || v instanceof Button))
			v = (View) v.getParent();
		v.performClick();
		// Runs the handlers that the click posted, so the next step sees their result.
		ShadowLooper.idleMainLooper();
	}

	static ListView layOut(ListView list) {
		// Pending adapter updates are run first, so the layout sees the current rows. The 1600 px
		// height lets every row of the form get a child view.
		ShadowLooper.idleMainLooper();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	static TextView find(View root, String text) {
		// Depth-first and pre-order: the first view whose whole text equals text wins. Null means
		// no match anywhere under root.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return (TextView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Fills the change-password dialog and confirms it. */
	void changePassword(String password, String confirm) throws Exception {
		tap(R.string.modifypw);
		// The dialog fragment appears asynchronously, so the test waits for it before filling its
		// fields.
		View dialog = await(() -> shown(main, "DialogWrapperFragment")).getView();
		((EditText) dialog.findViewById(R.id.new_password)).setText(password);
		((EditText) dialog.findViewById(R.id.pwd_confirm)).setText(confirm);
		find(dialog, main.getString(R.string.done_action)).performClick();
	}

	@Test
	public void changesPasswordFromTools() throws Exception {
		tap(R.string.tools);
		// Empty fields, then fields that differ by one character, each fail with their own tip
		// before any request is made.
		changePassword("", "");
		awaitToast(R.string.verify_password_null_tip);
		changePassword("abc987", "abc98");
		awaitToast(R.string.err_modifypw_diff);
		// With the stored password changed, the old one is wrong, and the server's own message is
		// shown as a toast.
		backend.accounts.get("13500000010").password = "changed"; // elsewhere: the old one is wrong now
		changePassword("abc987", "abc987");
		await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
		backend.accounts.get("13500000010").password = "123456";
		changePassword("abc987", "abc987");
		awaitToast(R.string.modifysucc);
		// The last change succeeded, so the new password logs in from the login screen.
		logIn(loginScreen(), "13500000010", "abc987");
		awaitStarted(MainActivity_.class);
	}

	@Test
	public void logsOut() throws Exception {
		String session = HomecaApplication.instance.getUser_2().getSessionid();
		assertTrue(backend.sessions.containsKey(session));
		tap(R.string.logout);
		awaitStarted(LoginActivity_.class);
		assertTrue(main.isFinishing());
		// Logout ends the session at the backend asynchronously, so the test waits until it is
		// gone.
		await(() -> !backend.sessions.containsKey(session));
	}

	boolean pushAtServer() {
		// The backend keeps one push record per client id; IsPush is the server's switch.
		return backend.pushes.get(d.a.clientId).get("IsPush").getAsBoolean();
	}

	@Test
	public void showsAndTogglesPush() throws Exception {
		assertTrue(pushAtServer()); // registered at login
		// The flag is turned off at the server and the main screen is rebuilt, so the drawer must
		// load the off state and not keep the one from login.
		backend.pushes.get(d.a.clientId).addProperty("IsPush", false);
		main = Robolectric.buildActivity(MainActivity_.class, mainIntent).setup().get();
		drawer = main.systemSetFragment;
		tap(R.string.tools);
		QBooleanElement push = (QBooleanElement) drawer.settingRoot.elementWithKey("push_open");
		SwitchCompat shown = ((QBooleanViewItem) push.getViewItem()).aSwitch;
		await(() -> !drawer.pushEnabled && !shown.isChecked());
		shown.performClick();
		// Each tap must flip the server flag, the drawer's field and the switch together.
		await(() -> pushAtServer() && drawer.pushEnabled && shown.isChecked());
		shown.performClick();
		await(() -> !pushAtServer() && !drawer.pushEnabled && !shown.isChecked());
		// Back returns to the drawer's top level, where the logout row is.
		tap(R.string.back);
		assertNotNull(find(layOut(drawer.listView), main.getString(R.string.logout)));
	}

	@Test
	public void disablesAccountOnlyAfterConfirming() throws Exception {
		String session = HomecaApplication.instance.getUser_2().getSessionid();
		tap(R.string.disableaccount);
		find(await(() -> shown(main, "DisableAccountFragment")).getView(), main.getString(R.string.cancel_action)).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shown(main, "DisableAccountFragment"));
		tap(R.string.disableaccount);
		DisableAccountFragment_ confirm = await(() -> (DisableAccountFragment_) shown(main, "DisableAccountFragment"));
		// Without the box ticked, confirming does nothing: the dialog stays and the session lives.
		find(confirm.getView(), main.getString(R.string.done_action)).performClick(); // not ticked: stays
		assertTrue(confirm.isVisible());
		assertTrue(backend.sessions.containsKey(session));
		confirm.checkBox.setChecked(true);
		find(confirm.getView(), main.getString(R.string.done_action)).performClick();
		awaitToast(R.string.op_succeed);
		awaitStarted(LoginActivity_.class);
		// A locked account is refused at the next login with error message 113.
		assertTrue(backend.accounts.get("13500000010").locked);
		logIn(loginScreen(), "13500000010", "123456");
		awaitToast(R.string.login_error_login_msg_113);
	}

	@Test
	public void securityLoginSendsScannedAddress() throws Exception {
		shadowOf(AccountTest.app()).grantPermissions(Manifest.permission.CAMERA);
		tap(R.string.tools);
		tap(R.string.securityLogin);
		Intent scan = awaitStarted(CaptureActivity.class);
		// The scan result arrives as the ddns extra, as the scanner screen would return it.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("ddns", "https://www.vendor.example/securitylogin.action?code=7Q2X"));
		String sent = await(() -> backend.securityLogins.isEmpty() ? null : backend.securityLogins.get(0));
		// The backend records the scanned address without its scheme, with the session appended as
		// one more query parameter.
		assertTrue(sent, sent.startsWith("/www.vendor.example/securitylogin.action?code=7Q2X&session="));
	}

	@Test
	public void versionScreenShowsVersionAndOffersNewer() throws Exception {
		tap(R.string.activity_version);
		VersionActivity_ version = Robolectric.buildActivity(VersionActivity_.class, awaitStarted(VersionActivity_.class))
				.setup().get();
		// The version name and the version code 4912 are both shown.
		assertNotNull(find(layOut(version.listView), "4.9.12"));
		assertNotNull(find(version.listView, "4912"));
		// 9999 is above the shown 4912, so the update check must offer a newer version through a
		// dialog.
		backend.version.put("VersionNo", "9999");
		tap(version.listView, version.getString(R.string.findupdate));
		await(() -> shown(version, "SimpleDialogFragment"));
	}

	@Test
	public void helpAndContactOfTheAccountsAgentGiveItsHotline() throws Exception {
		// Agent 1200 is the one whose help screen is HelpService1200's. The launcher logs the
		// stored account in again so that the main screen picks up the agent.
		backend.accounts.get("13500000010").agentid = "1200"; // an agent with a help screen
		Robolectric.buildActivity(InitialActivity_.class).setup(); // the stored account logs in again
		main = Robolectric.buildActivity(MainActivity_.class, awaitStarted(MainActivity_.class)).setup().get();
		drawer = main.systemSetFragment;
		tap(R.string.onlinehelp);
		HelpService1200.HelpActivity help = Robolectric.buildActivity(HelpService1200.HelpActivity.class,
				awaitStarted(HelpService1200.HelpActivity.class)).setup().get();
		help.findViewById(R.id.btnCall).performClick();
		// The call button dials the agent's hotline and closes the help screen.
		Intent call = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:8005550100", call.getDataString());
		assertTrue(help.isFinishing());
		tap(R.string.activity_contact);
		ContactActivity_ contact = Robolectric.buildActivity(ContactActivity_.class, awaitStarted(ContactActivity_.class))
				.setup().get();
		// The contact screen lists the same hotline.
		assertNotNull(find(layOut(contact.listView), "8005550100"));
	}

	@Test
	public void privacyAndTermsOpenTheirPages() throws Exception {
		// Both rows open PrivacyActivity; only the URL it loads tells the two pages apart.
		tap(R.string.privacy);
		PrivacyActivity_ privacy = Robolectric.buildActivity(PrivacyActivity_.class, awaitStarted(PrivacyActivity_.class))
				.setup().get();
		assertEquals(DefaultUrls.PRIVACY_URL, shadowOf(privacy.webView).getLastLoadedUrl());
		tap(R.string.service);
		PrivacyActivity_ terms = Robolectric.buildActivity(PrivacyActivity_.class, awaitStarted(PrivacyActivity_.class))
				.setup().get();
		assertEquals(DefaultUrls.FEATURE_URL, shadowOf(terms.webView).getLastLoadedUrl());
	}
}
