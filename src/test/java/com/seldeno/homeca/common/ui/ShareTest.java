/*
 * Robolectric tests of camera sharing: the share settings screen (switch and password), the list
 * of accounts a camera is shared with and revoking one, the chat-app share flow with its link and
 * callback, and a share link opening the live view. Each test logs in through a CameraListTest
 * instance, whose helpers (click, waitFor, openMenu, rows) drive the UI. Checks read the backend's
 * records, mostly the first camera, to see what the app sent. Screens the app starts are not
 * launched by Robolectric; each is built from the intent recorded on its starter's shadow.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.CameraListTest.click;
import static com.seldeno.homeca.common.ui.CameraListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;
import com.ixtevan.sjkd.xk.host.ShadowDev;
import com.ixtevan.sjkd.xk.host.ShareService;
import com.ixtevan.sjkd.xk.wxapi.WXEntryActivity;
import com.seldeno.homeca.common.bean.WeixinShareModel;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.services.IAgentWebService;
import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.ui.QBooleanViewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import org.json.JSONObject;

import unnamed.CryptoUtils;
import unnamed.StringUtils;

/** The sharing jobs, from the camera list of 13800000001 against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class ShareTest {
	/**
	 * Borrowed for its login, its backend and its main activity; teardown goes through it as well.
	 */
	CameraListTest list = new CameraListTest();
	Backend backend;
	Backend.Camera livingRoom;

	@Before
	public void login() throws Exception {
		list.login();
		backend = list.backend;
		// The first backend camera: tests both preset its fields and assert on them as the
		// server's state.
		livingRoom = backend.cameras.get(0);
	}

	@After
	public void stop() {
		list.stop();
	}

	/**
	 * setup() runs the activity up to resumed; layOut then gives views real sizes, so rows exist
	 * as children and clicks by label can find them.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		layOut(a);
		return a;
	}

	/** The first camera's menu, "more", "share settings". */
	ShareSetActivity_ shareSettings() {
		View row = list.openMenu();
		click(row, list.main.getString(R.string.more_setting));
		list.rows();
		click(row, list.main.getString(R.string.shareSet));
		// The settings screen is only recorded as started, so its intent is checked for the right
		// class before the screen is built from it.
		Intent started = shadowOf(list.main).getNextStartedActivity();
		assertEquals(ShareSetActivity_.class.getName(), started.getComponent().getClassName());
		return open(ShareSetActivity_.class, started);
	}

	/**
	 * Posted work runs first, then the whole window is measured at exactly 480 by 2000 and laid
	 * out. Without this a ListView has no child rows to find or click.
	 */
	static void layOut(Activity a) {
		ShadowLooper.idleMainLooper();
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 2000);
	}

	/** Types the password into the share-password dialog and confirms. */
	void setSharePassword(ShareSetActivity_ set, String password) {
		// Clicking the element opens a dialog; idling the looper lets it show before
		// getLatestDialog reads it.
		set.settingRoot.elementWithKey("sharepwd").getViewItem().performClick();
		ShadowLooper.idleMainLooper();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.share_password_edit)).setText(password);
		click(dialog, set.getString(R.string.done_action));
	}

	@Test
	public void shareSettingsAreKeptAndReadBack() throws Exception {
		ShareSetActivity_ set = shareSettings();
		QBooleanElement allow = set.allowShareElement;
		// waitFor repeats the lambda until it returns true. Layout runs on each try because the
		// settings arrive from the backend later. While sharing is off the share list stays
		// hidden.
		waitFor(() -> {
			layOut(set);
			return set.shareListElement.isHidden() && allow.getViewItem() != null;
		});
		assertFalse((Boolean) allow.getValue());
		((QBooleanViewItem) allow.getViewItem()).aSwitch.performClick();
		// The backend must record sharing as on before the screen reveals the share list.
		waitFor(() -> livingRoom.shareon);
		waitFor(() -> {
			layOut(set);
			return !set.shareListElement.isHidden();
		});

		setSharePassword(set, "123456789012345678901"); // 21 characters: refused by the screen
		// Checked at once, with no waitFor, because no backend call is made.
		assertEquals(set.getString(R.string.watchpwdlength), ShadowToast.getTextOfLatestToast());
		setSharePassword(set, "pw1234");
		waitFor(() -> set.getString(R.string.modifysucc).equals(ShadowToast.getTextOfLatestToast()));
		// The accepted password is kept on the backend camera as its access code.
		assertEquals("pw1234", livingRoom.access_code);

		set.finish();
		// A fresh screen must read both values back from the backend, not from the finished one.
		ShareSetActivity_ again = shareSettings();
		waitFor(() -> {
			layOut(again);
			return (Boolean) again.allowShareElement.getValue() && !again.shareListElement.isHidden();
		});
	}

	@Test
	public void sharedAccountsShowAndRevoke() throws Exception {
		// Set before the screen opens, so the share list shows from the start.
		livingRoom.shareon = true;
		ShareSetActivity_ set = shareSettings();
		waitFor(() -> {
			layOut(set);
			return !set.shareListElement.isHidden() && set.shareListElement.getViewItem() != null;
		});
		IAgentWebService agent = HomecaApplication.instance.getAgentFactory().getAgentWebService();
		User owner = HomecaApplication.instance.getUser_2();
		// Shares are added through the app's own web service agent, not the UI: 201 comes back for
		// an account the backend doesn't know, 1 for a known one.
		assertEquals(201, agent.addShare(owner, null, "13900000000", set.cameraInfo)); // no such account
		assertEquals(1, agent.addShare(owner, null, "13800000002", set.cameraInfo));

		set.shareListElement.getViewItem().performClick();
		ShareListActivity_ shares = open(ShareListActivity_.class, shadowOf(set).getNextStartedActivity());
		// The list screen's content view holds the ListView as its only direct child.
		ListView lv = (ListView) ((ViewGroup) shares.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> {
			layOut(shares);
			return lv.getChildCount() == 1;
		});
		assertEquals("13800000002", ((TextView) lv.getChildAt(0)).getText().toString());
		// Tapping a row opens a confirmation dialog; idling shows it before OK is clicked.
		lv.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shares.getString(R.string.ok));
		waitFor(() -> {
			layOut(shares);
			return lv.getChildCount() == 0;
		});
		// Revoking removes the account from the backend camera's sharedWith.
		assertTrue(livingRoom.sharedWith.isEmpty());
		assertEquals(shares.getString(R.string.modifysucc), ShadowToast.getTextOfLatestToast());
	}

	/** The chat app's intent to the app's callback screen, as the chat-share SDK hands it over. */
	static Intent fromChat(int command, String key, String value) {
		// Every intent targets the callback activity with transaction "t1", which the reply sent
		// back must carry. The command values used below are 3, 2 and 4, each with its own extra.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
		return i.putExtra("_wxapi_command_type", command).putExtra("_wxapi_basereq_transaction", "t1").putExtra(key, value);
	}

	static WXEntryActivity chat(Intent intent) {
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	/** A camera link as the app makes them, timestamped minutesAgo minutes ago. */
	static String link(int minutesAgo) throws Exception {
		// The timestamp is a string of milliseconds; minutesAgo is multiplied by 60000L so the
		// product is a long. For example, link(11) stamps 660000 ms before now. The JSON is
		// encoded with StringUtils.encodeString, URL-encoded as UTF-8 and appended to the camera
		// link prefix.
		JSONObject json = new JSONObject().put("camerain", "HCA000003").put("camerasn", "Shop").put("ddns", "http://ddns-server.example/")
				.put("timestamp", "" + (System.currentTimeMillis() - minutesAgo * 60000L));
		return "homeca://camera?camera=" + CryptoUtils.urlEncode(StringUtils.encodeString(json.toString()), "UTF-8");
	}

	@Test
	public void chatShareCreatesShareSendsLinkAndCallsBack() throws Exception {
		WeixinShareModel model = new WeixinShareModel();
		model.setUserCelId("13800000001");
		model.setCameraIn("HCA000001");
		model.setCameraName("Living room");
		WeixinShareEditActivity_ edit = open(WeixinShareEditActivity_.class,
				WeixinShareEditActivity_.intent(list.main).shareModel(model).get());
		waitFor(() -> {
			layOut(edit);
			// A non-null value observer on the root element is the sign that the form has been
			// built.
			return edit.rootElement.getValueObserver() != null;
		});
		click(edit.listView, edit.getString(R.string.done_action));
		// Both conditions are needed: the backend holds one share and the screen has shown its
		// toast.
		waitFor(() -> backend.share.shares.size() == 1 && ShadowToast.getTextOfLatestToast() != null);
		ShareService.Share share = backend.share.shares.get(0);
		assertEquals(edit.getString(R.string.shareweixin, share.Id), ShadowToast.getTextOfLatestToast());
		// The share spans 24 hours: 86400 seconds from start time to end time.
		assertEquals(24 * 3600, (share.EndTime.getTime() - share.StartTime.getTime()) / 1000);
		// Opened again, the screen finds the running share and can close it.
		WeixinShareEditActivity_ again = open(WeixinShareEditActivity_.class,
				WeixinShareEditActivity_.intent(list.main).shareModel(model).get());
		// On reopening, the screen finds the running share: the menu item becomes visible and the
		// model takes the share's Id.
		waitFor(() -> again.shareMenuItem != null && again.shareMenuItem.isVisible());
		assertEquals(share.Id, again.shareModel.getId());
		shadowOf(again).clickMenuItem(R.id.shareMenuItem);
		waitFor(() -> backend.share.shares.isEmpty());

		// The chat app asks for a message: the camera tapped in the list goes back with its link.
		WXEntryActivity entry = chat(fromChat(3, "_mmessage_appPackage", "chat"));
		Intent main = shadowOf(entry).getNextStartedActivity();
		assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
		list.controller = Robolectric.buildActivity(MainActivity_.class, main);
		list.main = list.controller.setup().get();
		waitFor(() -> list.rows().size() == 3);
		// checkPermission is left empty so every other check passes; checkExit throws, so a
		// System.exit in the app reaches the catch below instead of ending the test JVM, with the
		// exit status in the message.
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
			// The camera check of the second row, index 1, is tapped.
			list.list().listView.getRefreshableView().getChildAt(1).findViewById(R.id.camera_check).performClick();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage()); // the app leaves once the message is handed over
		} finally {
			// Cleared in finally so later tests run without the security manager, whatever
			// happened.
			System.setSecurityManager(null);
		}
		// The last message the SDK factory recorded is the reply, tied to the request by
		// transaction "t1".
		GetMessageFromWX.Resp sent = (GetMessageFromWX.Resp) WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
		assertEquals("t1", sent.transaction);
		assertEquals(entry.getString(R.string.sharepre) + "Living room", sent.message.title);
		assertEquals(entry.getString(R.string.sharelimit), sent.message.description);
		String sentLink = ((WXAppExtendObject) sent.message.mediaObject).extInfo;
		assertTrue(sentLink.startsWith("homeca://camera?camera="));

		// The chat app's answer comes back to the callback screen.
		WXEntryActivity answer = chat(fromChat(2, "_wxapi_baseresp_transaction", "t1"));
		assertEquals(answer.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
		// The callback screen closes once it has shown the result.
		assertTrue(answer.isFinishing());

		// An expired link is refused when opened.
		WXEntryActivity expired = chat(fromChat(4, "_wxappextendobject_extInfo", link(11)));
		assertEquals(expired.getString(R.string.cs_share_expired), ShadowToast.getTextOfLatestToast());
		assertTrue(expired.isFinishing());
		// Nothing is started for a refused link.
		assertNull(shadowOf(expired).getNextStartedActivity());
	}

	/** The link of the camera shared with this account opens its live view, and the camera's frames play. */
	@Test
	@Config(shadows = ShadowDev.class, instrumentedPackages = { "com.caldatra", "com.selvenex.ipcam.mediaplayer" })
	public void shareLinkOpensLiveView() throws Exception {
		WXEntryActivity entry = chat(fromChat(4, "_wxappextendobject_extInfo", link(1)));
		// The next started activity is only peeked, so getNextStartedActivity can still take it
		// below.
		waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
		assertTrue(entry.isFinishing());
		VideoActivity_ video = Robolectric.buildActivity(VideoActivity_.class, shadowOf(entry).getNextStartedActivity()).setup().get();
		// The play icon going away is the condition waited for; then the name from the link, the
		// bytes the media wrapper received and the device's playing flag are checked.
		waitFor(() -> video.playIcon.getVisibility() == View.GONE);
		assertEquals("Shop", video.cameraNameText.getText().toString());
		assertTrue(video.mediaWrap.getSumSize() > 0);
		assertTrue(ShadowDev.device("HCA000003").playing);
		video.finish();
	}
}
