/*
 * Robolectric tests drive the login screen's helper paths against the local Backend: menu logins
 * by SIM identifiers, the sign-in SDK's one-tap page, and its account and QR-code web pages. Each
 * test gets a Backend from start and stops it in stop, and the assertions read the backend's
 * sessions map to tell whether a login reached the app. The static helpers open the SDK page from
 * the menu, fetch its JavaScript bridge, post the page's form over HttpURLConnection and wait for
 * toasts.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.AccountTest.app;
import static com.seldeno.homeca.common.ui.AccountTest.awaitStarted;
import static com.seldeno.homeca.common.ui.AccountTest.awaitToast;
import static com.seldeno.homeca.common.ui.AccountTest.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;

import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.crypto.CryptoUtil2;
import cn.com.chinatelecom.account.lib.model.AuthResult;
import cn.com.chinatelecom.account.lib.ui.AuthActivity;
import cn.com.chinatelecom.account.lib.ui.QrCodeWebViewActivity;
import cn.com.chinatelecom.account.lib.ui.WebViewActivity;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import unnamed.HttpUtil;
import unnamed.PermissionHelper;

/** The login screen's own helpers, from the app's start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class LoginHelpersTest {
	Backend backend;

	@Before
	public void start() throws Exception {
		// Reassigned before each test, so every test reads the sessions and accounts of its own
		// Backend.
		backend = Backend.start();
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void menuLogsInByImsiAndImeiAfterThePermission() throws Exception {
		// Denied first so the menu item's permission request is answered with the refusal fed in
		// below; the grant comes later in the same test.
		shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		// The subscriber id (IMSI) and device id (IMEI) that menu items 1 and 2 send; at first no
		// account has them, which the toast at the next grant shows.
		shadowOf(phone).setSubscriberId("460030000000001");
		shadowOf(phone).setDeviceId("860000000000001");
		LoginActivity_ login = loginScreen();
		// refused: nothing happens
		shadowOf(login).clickMenuItem(1);
		// The refusal is handed straight to the screen's callback, as the system would after its
		// request dialog.
		login.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, new String[]{Manifest.permission.READ_PHONE_STATE},
				new int[]{PackageManager.PERMISSION_DENIED});
		// Gives any background login time to finish and post its result to the main thread, so the
		// checks below prove that none ran.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.sessions.size());
		// granted, but no account knows this SIM
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(login).clickMenuItem(1);
		awaitToast(R.string.login_error_login_msg_110);
		// Linking the IMSI to an account makes the same menu item log in as that account.
		backend.accounts.get("13800000001").imsi = "460030000000001";
		shadowOf(login).clickMenuItem(1);
		awaitStarted(MainActivity_.class);
		assertEquals("13800000001", backend.sessions.values().iterator().next());
		backend.accounts.get("13800000002").imei = "860000000000001";
		shadowOf(login).clickMenuItem(2);
		awaitStarted(MainActivity_.class);
		// The first session stays, so the IMEI login brings the count to two.
		assertEquals(2, backend.sessions.size());
		assertEquals(true, backend.sessions.containsValue("13800000002"));
	}

	@Test
	public void oneTapLoginLogsInWithTheSignInToken() throws Exception {
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		LoginActivity_ login = loginScreen();
		// a wrong password: the page ends with the SDK's failure code, the login screen stays
		AuthActivity page = authPage(login);
		AuthActivity.JSKitOnClient bridge = bridge(page);
		JsonObject answer = submit(bridge, "13800000002", "wrong");
		// The service's answer goes back through the bridge as the page's script would send it;
		// its failure result is shown as the SDK's description and closes the page.
		bridge.methodWithJsonPara(answer.toString());
		awaitToastText(StateCodeDescription.getCodeDescription(answer.get("result").getAsInt()));
		assertEquals(true, page.isFinishing());
		assertEquals(false, login.isFinishing());
		// a page that answers no login data ends with -7005 alone: no login follows it
		bridge(authPage(login)).loginSuccess("");
		awaitToastText(StateCodeDescription.getCodeDescription(-7005));
		// Two seconds with no new toast show that no login attempt followed the -7005.
		int shown = ShadowToast.shownToastCount();
		Thread.sleep(2000);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(shown, ShadowToast.shownToastCount());
		// a token that the sign-in service did not issue is refused
		login.runInBackground("forged");
		awaitToast(R.string.login_error_login_msg_110);
		assertEquals(0, backend.sessions.size());
		// the password that the sign-in service knows: its token logs in to the app
		page = authPage(login);
		bridge = bridge(page);
		answer = submit(bridge, "13800000002", "ct-654321");
		// The answer's data field carries the token the page passes on success.
		bridge.loginSuccess(answer.get("data").getAsString());
		awaitStarted(MainActivity_.class);
		assertEquals(true, page.isFinishing());
		assertEquals("13800000002", backend.sessions.values().iterator().next());
	}

	@Test
	public void myPageAndQrCodePagesOpenOnTheSignInService() throws Exception {
		LoginActivity_ login = loginScreen();
		// Signs in straight through the SDK: result 0 with an access token for the right password,
		// -7003 for a wrong one.
		AuthResult signedIn = login.ctAuth.login(login, "13800000001", "ct-123456");
		assertEquals(0, signedIn.result);
		assertEquals(-7003, login.ctAuth.login(login, "13800000001", "wrong").result);
		List<String> results = new ArrayList<String>();
		CookieManager.getInstance(); // Robolectric makes it unsynchronized: first here, not beside the page's thread
		// Results from the page arrive as strings appended to results.
		login.ctAuth.openMyPageActivity(login, signedIn.accessToken, results::add);
		WebViewActivity my = Robolectric.buildActivity(WebViewActivity.class, awaitStarted(WebViewActivity.class)).setup().get();
		String url = AccountTest.await(() -> shadowOf(my.webView).getLastLoadedUrl());
		assertEquals(backend.url() + "/sdk-auth.example/sdk/wap/index.do", url);
		assertTrue(fetch(url).contains("My account"));
		// the service hands the page the token's cookies, then the page is loaded again with them
		AccountTest.await(() -> String.valueOf(CookieManager.getInstance().getCookie("sdk-auth.example")).contains(signedIn.accessToken));
		// leaving the page answers "cancelled", encrypted for the app
		my.onBackPressed();
		// The result string is decrypted with the key the backend holds for CtAuth.appId.
		assertEquals(-7002, CryptoUtil2.decryptToJson(results.get(0), backend.signIn.apps.get(CtAuth.appId)).getInt("result"));
		login.ctAuth.openQrCodeLoginActivity(login, "13800000001", "session-1", results::add);
		QrCodeWebViewActivity qr = Robolectric.buildActivity(QrCodeWebViewActivity.class, awaitStarted(QrCodeWebViewActivity.class)).setup().get();
		String qrUrl = AccountTest.await(() -> shadowOf(qr.webView).getLastLoadedUrl());
		// The QR page loads from the local backend under the sign-in host's path, with the account
		// and session in its query.
		assertTrue(qrUrl.startsWith(backend.url() + "/open.e.189.cn/api/logbox/oauth2/qrCodePreLogin.do?"));
		assertTrue(fetch(qrUrl).contains("account 13800000001 (session session-1)"));
	}

	static String fetch(String url) throws Exception {
		// The \A delimiter matches only at the start of input, so next returns the whole body as
		// one token; an empty body makes next throw.
		Scanner page = new Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A");
		return page.next();
	}

	/** The login screen's one-tap item opens the SDK's login page. */
	static AuthActivity authPage(LoginActivity_ login) throws Exception {
		shadowOf(login).clickMenuItem(20);
		// The started intent is built into a live activity so its web view and bridge exist.
		return Robolectric.buildActivity(AuthActivity.class, awaitStarted(AuthActivity.class)).setup().get();
	}

	static AuthActivity.JSKitOnClient bridge(AuthActivity page) {
		return (AuthActivity.JSKitOnClient) shadowOf(page.webView).getJavascriptInterface("JSKitOnClient");
	}

	/** What the page's form does (auto_login.html's passwordLogin): posts the account to the sign-in service. */
	static JsonObject submit(AuthActivity.JSKitOnClient bridge, String userName, String password) throws Exception {
		// Picks the account-and-password way before posting, as the page does.
		bridge.loginWay("{\"loginWay\":\"account\"}");
		// The appId comes from the bridge's init data so the post names the app the SDK set up.
		String appId = new Gson().fromJson(bridge.getClientInitData(), JsonObject.class).get("appId").getAsString();
		// HttpUtil.backendUrl gives the URL on which the local backend answers the service's
		// submit path, like the page URLs above.
		HttpURLConnection conn = (HttpURLConnection) HttpUtil.backendUrl("https://open.e.189.cn/api/logbox/oauth2/loginSubmit.do").openConnection();
		// With output enabled, writing a body sends the request as a POST.
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		// Only the password is URL-encoded; appId and userName go in as given, so they must hold
		// no & or =.
		out.write(("appId=" + appId + "&userName=" + userName + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
		// Closing the body before reading the response completes the request.
		out.close();
		// The JSON answer holds result and, on success, data with the sign-in token.
		return new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), JsonObject.class);
	}

	static void awaitToastText(String text) throws Exception {
		// Polls until the latest toast equals the text exactly; an earlier matching toast followed
		// by another does not count.
		AccountTest.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
