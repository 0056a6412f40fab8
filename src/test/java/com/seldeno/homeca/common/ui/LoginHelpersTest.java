package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.AccountTest.app;
import static com.seldeno.homeca.common.ui.AccountTest.awaitStarted;
import static com.seldeno.homeca.common.ui.AccountTest.awaitToast;
import static com.seldeno.homeca.common.ui.AccountTest.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.PermissionHelper;

/** The login screen's own helpers (issue 9), from the app's start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class LoginHelpersTest {
	Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void menuLogsInByImsiAndImeiAfterThePermission() throws Exception {
		shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSubscriberId("460030000000001");
		shadowOf(phone).setDeviceId("860000000000001");
		LoginActivity_ login = loginScreen();
		// refused: nothing happens
		shadowOf(login).clickMenuItem(1);
		login.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[]{Manifest.permission.READ_PHONE_STATE},
				new int[]{PackageManager.PERMISSION_DENIED});
		Thread.sleep(500);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.sessions.size());
		// granted, but no account knows this SIM
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(login).clickMenuItem(1);
		awaitToast(R.string.login_error_login_msg_110);
		backend.accounts.get("13800000001").imsi = "460030000000001";
		shadowOf(login).clickMenuItem(1);
		awaitStarted(MainActivity_.class);
		assertEquals("13800000001", backend.sessions.values().iterator().next());
		backend.accounts.get("13800000002").imei = "860000000000001";
		shadowOf(login).clickMenuItem(2);
		awaitStarted(MainActivity_.class);
		assertEquals(2, backend.sessions.size());
		assertEquals(true, backend.sessions.containsValue("13800000002"));
	}
}
