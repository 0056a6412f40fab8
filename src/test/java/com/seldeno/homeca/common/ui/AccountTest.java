/*
 * Drives the app's login, push registration, SMS activation, password reset and version check
 * under Robolectric, against one Backend started for the whole class and shared by all its tests.
 * Tests arrange state through KeyValueStore keys and the backend's maps. Each next screen is built
 * from the intent the previous one started. Static helpers poll with await, which idles the main
 * looper and sleeps so background replies can land. CameraListTest and AlarmTest reuse
 * loginScreen, logInWithPhone, click, shown and await.
 */
package com.seldeno.homeca.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.igexin.sdk.d;
import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.KeyValueStore;

/** The account jobs, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class AccountTest {
	/**
	 * Shared across the class, so accounts, codes and version values one test writes stay for the
	 * next. That is why the version test restores its values in finally.
	 */
	static Backend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = Backend.start();
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	@Test
	public void accountAndPasswordLogInFromLoginScreen() throws Exception {
		LoginActivity_ login = loginScreen();
		// The empty-account toast appears during the click itself, so it is asserted at once
		// instead of awaited.
		logIn(login, "", "654321");
		assertEquals(text(R.string.accountnull), ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000002", "wrong");
		awaitToast(R.string.login_error_login_msg_111);
		logIn(login, "13800000002", "654321");
		awaitStarted(MainActivity_.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void storedAccountLogsInAtStartAfterUploadAndRegistersPush() throws Exception {
		// Polls for the latest entry in backend.uploads, giving null (and so waiting) while the
		// list is empty.
		Map<String, String> upload = await(() -> backend.uploads.isEmpty() ? null : backend.uploads.get(backend.uploads.size() - 1));
		assertEquals(Build.MODEL, upload.get("Model"));
		assertEquals("4912", upload.get("AppVersion"));
		KeyValueStore store = new KeyValueStore(app());
		// With these stored values the start screen reaches MainActivity_ without the login
		// screen, as the awaitStarted below checks.
		store.saveKeyValue("login_type", "3");
		store.saveKeyValue("username", account("13600000006", "123456").id);
		store.saveKeyValue("password", "123456");
		// the start's permission prompt, answered OK, starts the push SDK, whose client id is registered
		InitialActivity_ start = Robolectric.buildActivity(InitialActivity_.class).setup().get();
		click(await(() -> shown(start, "SimpleDialogFragment")).getView(), R.string.ok);
		Intent main = awaitStarted(MainActivity_.class);
		// The push record is keyed by d.a.clientId, so this waits until registration has stored it
		// under that id.
		JsonObject push = await(() -> backend.pushes.get(d.a.clientId));
		assertTrue(push.get("Account").getAsString().endsWith("13600000006"));
		assertEquals("homeca", push.get("AppId").getAsString());
		assertTrue(push.get("IsPush").getAsBoolean());
		// the main screen's drawer reads the registration back (17); refused permissions turn push off (16)
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Both main screens are built from the same intent the start launched, so only the
		// permission grants differ between them.
		MainActivity_ granted = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
		await(() -> granted.systemSetFragment.pushEnabled);
		shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity_ refused = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
		click(await(() -> shown(refused, "SimpleDialogFragment")).getView(), android.R.string.cancel);
		await(() -> !backend.pushes.get(d.a.clientId).get("IsPush").getAsBoolean());
	}

	@Test
	public void smsCodeActivatesAndLogsIn() throws Exception {
		LoginActivity_ login = loginScreen();
		login.username.setText("13900000009");
		shadowOf(login).clickMenuItem(8);
		ActiveFragment_ active = await(() -> (ActiveFragment_) shown(login, "ActiveFragment"));
		assertEquals("13900000009", active.phoneEdit.getText().toString());
		active.getCodeButton.performClick();
		String code = await(() -> backend.smsCodes.get("13900000009"));
		// Appending a digit makes the code certainly wrong, so the failure toast is checked before
		// the right code is entered.
		active.codeEdit.setText(code + "0");
		click(active.getView(), R.string.dialog_confirm);
		awaitToast(R.string.dialog_failed_active);
		active.codeEdit.setText(code);
		click(active.getView(), R.string.dialog_confirm);
		awaitStarted(MainActivity_.class);
		// Activation must leave the backend account's imei under "imeiFake" in the default
		// preferences.
		assertEquals(backend.accounts.get("13900000009").imei,
				PreferenceManager.getDefaultSharedPreferences(app()).getString("imeiFake", ""));
	}

	@Test
	public void smsCodeResetsForgottenPassword() throws Exception {
		account("13700000007", "123456");
		LoginActivity_ login = loginScreen();
		shadowOf(login).clickMenuItem(R.id.forgetPwd);
		// Robolectric only records started intents, so the reset screen is built here from the one
		// the menu click started.
		PasswordActivity reset = Robolectric.buildActivity(PasswordActivity.class, awaitStarted(PasswordActivity.class))
				.setup().get();
		((EditText) reset.findViewById(R.id.phone_edit)).setText("13700000007");
		reset.findViewById(R.id.btn_regist_get_code).performClick();
		awaitToast(R.string.msg_reset_code_sent);
		((EditText) reset.findViewById(R.id.password_old_edit)).setText(backend.smsCodes.get("13700000007"));
		((EditText) reset.findViewById(R.id.password_new_edit)).setText("abc987");
		((EditText) reset.findViewById(R.id.password_new_confirm_edit)).setText("abc987");
		reset.findViewById(R.id.change_password_regit_btn).performClick();
		await(() -> reset.isFinishing());
		// The old password has to fail and the new one succeed, which shows the reset reached the
		// backend.
		logIn(login, "13700000007", "123456");
		awaitToast(R.string.login_error_login_msg_111);
		logIn(login, "13700000007", "abc987");
		awaitStarted(MainActivity_.class);
	}

	@Test
	public void versionCheckAsksForNewerVersionAndGoesOnUnlessCriticalDeclined() throws Exception {
		// Storing permission_prompt keeps the permission dialog away, so the only
		// SimpleDialogFragment that can appear is the update prompt. With VersionNo equal to the
		// app's, none appears.
		new KeyValueStore(app()).saveKeyValue("permission_prompt", "1");
		InitialActivity_ current = Robolectric.buildActivity(InitialActivity_.class).setup().get();
		await(() -> current.viewPager.getVisibility() == View.VISIBLE);
		assertNull(shown(current, "SimpleDialogFragment"));
		// A VersionNo above the app's 4912 makes the start offer an update. Cancelling the plain
		// prompt still lets the pager show.
		backend.version.put("VersionNo", "9999");
		try {
			InitialActivity_ newer = Robolectric.buildActivity(InitialActivity_.class).setup().get();
			click(await(() -> shown(newer, "SimpleDialogFragment")).getView(), R.string.cancel);
			await(() -> newer.viewPager.getVisibility() == View.VISIBLE);
			backend.version.put("Critcalupdate", "1");
			InitialActivity_ critical = Robolectric.buildActivity(InitialActivity_.class).setup().get();
			View prompt = await(() -> shown(critical, "SimpleDialogFragment")).getView();
			// With Critcalupdate set, cancelling exits the process. This manager permits
			// everything but turns System.exit into a SecurityException the test can catch.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
			try {
				click(prompt, R.string.cancel);
				// Keeps running the looper until the exit throws. If it never does, await's
				// timeout AssertionError fails the test.
				await(() -> false);
			} catch (SecurityException e) {
				assertEquals("exit 0", e.getMessage());
			} finally {
				// Removed in finally so no later test runs with exits blocked.
				System.setSecurityManager(null);
			}
		} finally {
			// Puts the shared backend's version values back so later tests in the class see no
			// update prompt.
			backend.version.put("VersionNo", "4912");
			backend.version.put("Critcalupdate", "0");
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new account (without cameras) in the stand-in. */
	static Backend.Account account(String id, String password) {
		Backend.Account account = new Backend.Account();
		account.id = id;
		account.password = password;
		backend.accounts.put(id, account);
		return account;
	}

	static String text(int id) {
		return app().getString(id);
	}

	/** From the start (intro already seen) to the login screen. */
	static LoginActivity_ loginScreen() throws Exception {
		new KeyValueStore(app()).saveKeyValue("show_intro", "0");
		// The start screen is built only so it launches the login screen. It is dropped, and the
		// intent it started is awaited.
		Robolectric.buildActivity(InitialActivity_.class).setup();
		return Robolectric.buildActivity(LoginActivity_.class, awaitStarted(LoginActivity_.class)).setup().get();
	}

	/**
	 * From the start to the main screen as a new user goes: the permission prompt answered OK (which
	 * starts push), then the login screen's fields and button with a phone number. Gives the main
	 * screen's intent.
	 */
	static Intent logInWithPhone(String phone, String password) throws Exception {
		new KeyValueStore(app()).saveKeyValue("show_intro", "0");
		InitialActivity_ start = Robolectric.buildActivity(InitialActivity_.class).setup().get();
		click(await(() -> shown(start, "SimpleDialogFragment")).getView(), R.string.ok);
		logIn(Robolectric.buildActivity(LoginActivity_.class, awaitStarted(LoginActivity_.class)).setup().get(), phone, password);
		return awaitStarted(MainActivity_.class);
	}

	/**
	 * Does not wait; callers await the toast or the next screen themselves.
	 */
	static void logIn(LoginActivity_ login, String account, String password) {
		login.username.setText(account);
		login.password.setText(password);
		login.findViewById(R.id.login).performClick();
	}

	static Fragment shown(android.support.v4.app.FragmentActivity activity, String tag) {
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
		// Gives null both when no fragment has the tag and when it has no view yet, so await keeps
		// polling until the dialog is really built.
		return f == null || f.getView() == null ? null : f;
	}

	static void click(View root, int text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text(text), View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first match; found.get(0) throws IndexOutOfBoundsException when no view under
		// root shows that text.
		found.get(0).performClick();
	}

	/** The next screen started (permission requests, which name none, are passed over). */
	static Intent awaitStarted(Class<?> screen) throws Exception {
		Intent next = await(() -> {
			Intent i = shadowOf(app()).getNextStartedActivity();
			// An intent without a component is a permission request, so it is skipped and the one
			// after it taken. Null keeps await polling.
			return i == null || i.getComponent() != null ? i : shadowOf(app()).getNextStartedActivity();
		});
		// Fails on any other class, so screens must be awaited in the order the app started them.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static void awaitToast(int id) throws Exception {
		await(() -> text(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The first non-null, non-false answer, idling the main looper (100 ms a round) up to 15 s, and
	 * giving the background work (the stand-ins' answers) up to 15 s of real time.
	 */
	static <T> T await(Callable<T> answer) throws Exception {
		for (int i = 0; i < 150; i++) {
			T t = answer.call();
			// A Boolean counts as done only when true, while any other non-null value is returned
			// as is. A condition is therefore awaited as a Boolean, and a value by returning null
			// until it is ready.
			if (t != null && !Boolean.FALSE.equals(t))
				return t;
			// The looper is idled so posted UI work runs, then the thread sleeps so background
			// threads can post their replies.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
