/*
 * Exercises the merchant side against the Backend's order service: industry login from the login
 * screen, contacts and help, password change, payout accounts, date-ranged order paging, new
 * orders, and modifying and cancelling traced orders. merchantLogIn() fills the login screen, taps
 * the industryLogin menu item and builds BussinessActivity_ into settings, which tap() then
 * drives. order() puts orders straight into backend.orders and returns the same object, so tests
 * can check later changes on it. Each screen is built either directly or from the intent
 * awaitStarted returns, and results are checked both on the screen and in the backend's records.
 */
package com.seldeno.homeca.common.ui;

import static com.seldeno.homeca.common.ui.AccountTest.await;
import static com.seldeno.homeca.common.ui.AccountTest.awaitStarted;
import static com.seldeno.homeca.common.ui.AccountTest.awaitToast;
import static com.seldeno.homeca.common.ui.AccountTest.click;
import static com.seldeno.homeca.common.ui.AccountTest.loginScreen;
import static com.seldeno.homeca.common.ui.AccountTest.shown;
import static com.seldeno.homeca.common.ui.AccountTest.text;
import static com.seldeno.homeca.common.ui.SettingsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixtevan.sjkd.xk.R;
import com.ixtevan.sjkd.xk.host.Backend;
import com.ixtevan.sjkd.xk.host.OrderService;
import com.seldeno.homeca.common.services.HelpService1200;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Orders and the merchant account, logged in through the login screen's industry login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSignatureChecker.class)
public class OrderTest {
	Backend backend;
	BussinessActivity_ settings;

	@Before
	public void start() throws Exception {
		backend = Backend.start();
		// The static AccountTest helpers read this field, so it must point at this test's backend
		// before loginScreen() or the await helpers run.
		AccountTest.backend = backend;
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Logs the seed merchant in from the login screen and opens its settings screen. */
	void merchantLogIn(String password) throws Exception {
		LoginActivity_ login = loginScreen();
		login.username.setText("13900000001");
		login.password.setText(password);
		// Industry login is a menu item on the login screen, not a button.
		shadowOf(login).clickMenuItem(R.id.industryLogin);
		// awaitStarted waits for the settings screen to start, so a refused password makes this
		// wait fail.
		settings = Robolectric.buildActivity(BussinessActivity_.class, awaitStarted(BussinessActivity_.class)).setup().get();
	}

	OrderService.Order order(String user, String date) {
		OrderService.Order o = new OrderService.Order();
		o.UserCelId = user;
		o.ServicePlan = "G1";
		o.AgentId = "5000";
		// Both counts start at "1". The traced-order list shows this count as bindnum.
		o.Count = o.OrderCount = "1";
		o.OrderDate = date;
		o.Merchant = "13900000001";
		backend.orders.orders.add(o);
		return o;
	}

	/** Taps the settings row showing the text. */
	void tap(int text) {
		ListView list = settings.listView;
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		View v = find(list, settings.getString(text));
		while (!(v instanceof QViewItem))
			v = (View) v.getParent();
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void merchantLogsInAndOpensHelpAndContacts() throws Exception {
		LoginActivity_ login = loginScreen();
		login.username.setText("13900000001");
		login.password.setText("wrong");
		shadowOf(login).clickMenuItem(R.id.industryLogin);
		// A wrong password only shows the error toast and starts no settings screen.
		awaitToast(R.string.loginerror);
		merchantLogIn("merchant1");
		tap(R.string.preference_contact); // the merchant's agent (1200) and its hotline
		ContactActivity_ contact = Robolectric.buildActivity(ContactActivity_.class, awaitStarted(ContactActivity_.class))
				.setup().get();
		assertNotNull(find(SettingsTest.layOut(contact.listView), "8005550100"));
		tap(R.string.user_operation_help);
		HelpService1200.HelpActivity help = Robolectric.buildActivity(HelpService1200.HelpActivity.class,
				awaitStarted(HelpService1200.HelpActivity.class)).setup().get();
		help.findViewById(R.id.btnCall).performClick();
		// The help screen's call button starts a dial intent whose data is the tel: URI of the
		// hotline.
		assertEquals("tel:8005550100", shadowOf(help).getNextStartedActivity().getDataString());
	}

	@Test
	public void merchantChangesPasswordAndTheOldOneIsRefused() throws Exception {
		merchantLogIn("merchant1");
		tap(R.string.dialog_title_change_password);
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
				awaitStarted(ChangePasswordActivity.class)).setup().get();
		// A wrong old password is refused first. The same new password is then accepted once the
		// old one is corrected.
		change.oldPasswordField.setText("nope");
		change.newPasswordField.setText("merchant2");
		change.confirmPasswordField.setText("merchant2");
		change.submitButton.performClick();
		awaitToast(R.string.old_password_wrong_explain);
		change.oldPasswordField.setText("merchant1");
		change.submitButton.performClick();
		awaitToast(R.string.change_password_success);
		// After the change the old password is refused and the new one logs in.
		LoginActivity_ login = loginScreen();
		login.username.setText("13900000001");
		login.password.setText("merchant1");
		shadowOf(login).clickMenuItem(R.id.industryLogin);
		awaitToast(R.string.loginerror);
		merchantLogIn("merchant2");
	}

	@Test
	public void payoutAccountsAreKeptAndReadBack() throws Exception {
		merchantLogIn("merchant1");
		PrivateInfoActivity info = Robolectric.buildActivity(PrivateInfoActivity.class).setup().get();
		info.bestPayEdit.setText("bp-1");
		info.confirmEdit.setText("bp-2");
		// The account and its confirmation differ, so nothing is saved. The matching retry saves
		// all three accounts, and a fresh login and screen read them back.
		info.submitText.performClick();
		awaitToast(R.string.st_account_nomatch);
		info.confirmEdit.setText("bp-1");
		info.aliPayEdit.setText("ali-1");
		info.weixinEdit.setText("wx-1");
		info.submitText.performClick();
		awaitToast(R.string.modifyed);
		assertEquals("ali-1", backend.orders.merchants.get("13900000001").AliPayAccount);
		merchantLogIn("merchant1");
		PrivateInfoActivity again = Robolectric.buildActivity(PrivateInfoActivity.class).setup().get();
		assertEquals("bp-1", again.bestPayEdit.getText().toString());
		assertEquals("ali-1", again.aliPayEdit.getText().toString());
		assertEquals("wx-1", again.weixinEdit.getText().toString());
	}

	@Test
	public void orderListBetweenTwoDatesIsPaged() throws Exception {
		// Twelve March orders, on days 1 to 12, fall in the searched range, plus one in May that
		// does not. The first page therefore holds 10 rows over 2 pages, the second holds the
		// other 2, and a further tap reports there is no next page.
		for (int i = 0; i < 12; i++)
			order("1880000" + (1000 + i), "2026-3-" + (i + 1));
		order("18800009999", "2026-5-1");
		merchantLogIn("merchant1");
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		list.startTimeView.setText("2026-03-01");
		list.stopTimeView.setText("2026-03-31");
		list.searchButton.performClick();
		await(() -> list.orderRows.size() == 10);
		assertEquals("2", list.pageCountView.getText().toString());
		// Plan code G1 is shown by its plan name.
		assertEquals("Group home care", list.orderRows.get(0).get("ServicePlan"));
		list.resetButton.performClick();
		await(() -> list.orderRows.size() == 2);
		assertEquals("2", list.pageNumView.getText().toString());
		list.resetButton.performClick();
		awaitToast(R.string.nonext);
		list.startTimeView.setText("2027-01-01");
		list.stopTimeView.setText("2027-01-31");
		// Tapping the name view queries the 2027 range, which has no orders, so the list empties
		// and the no-order toast shows.
		list.nameView.performClick();
		await(() -> list.orderRows.isEmpty());
		awaitToast(R.string.no_order);
	}

	@Test
	public void newOrderIsKeptAndListedUnlessPlanOrCountMissing() throws Exception {
		// The plans are copied before clearing, so the first form finds no group plan and can be
		// given them back afterwards.
		List<OrderService.Plan> plans = new ArrayList<OrderService.Plan>(backend.orders.groupPlans);
		backend.orders.groupPlans.clear();
		merchantLogIn("merchant1");
		InsertOrderActivity noPlan = Robolectric.buildActivity(InsertOrderActivity.class).setup().get();
		// Reset so the toast awaited below must come from this form.
		ShadowToast.reset();
		noPlan.dateButton.performClick();
		click(await(() -> shown(noPlan, "SimpleDialogFragment")).getView(), R.string.ok);
		awaitToast(R.string.service_plangroup_null);
		backend.orders.groupPlans.addAll(plans);
		merchantLogIn("merchant1");
		InsertOrderActivity form = Robolectric.buildActivity(InsertOrderActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		form.userIdInput.setText("18800001234");
		form.dateButton.performClick();
		click(await(() -> shown(form, "SimpleDialogFragment")).getView(), R.string.ok);
		// The user is filled in but the count is missing, so confirming the date only shows the
		// count toast. Entering 3 then lets the order be saved.
		awaitToast(R.string.toast_count);
		form.countInput.setText("3");
		form.dateButton.performClick();
		click(await(() -> shown(form, "SimpleDialogFragment")).getView(), R.string.ok);
		// await returns the first non-null value, here the first order the backend kept.
		OrderService.Order kept = await(() -> backend.orders.orders.isEmpty() ? null : backend.orders.orders.get(0));
		assertEquals("18800001234", kept.UserCelId);
		assertEquals("G1", kept.ServicePlan);
		assertEquals("3", kept.Count);
		OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		list.searchButton.performClick();
		Map<String, Object> row = await(() -> list.orderRows.isEmpty() ? null : list.orderRows.get(0));
		assertEquals("18800001234", row.get("account"));
		// A new order is listed as not paid.
		assertEquals(text(R.string.not_pay), row.get("OderIsPay"));
	}

	@Test
	public void tracedOrderIsModifiedAndCancelled() throws Exception {
		OrderService.Order o = order("18800005555", "2026-4-2");
		merchantLogIn("merchant1");
		FllowOrderListActivity list = Robolectric.buildActivity(FllowOrderListActivity.class).setup().get();
		list.queryButton.performClick();
		await(() -> list.orders.size() == 1);
		// bindnum shows the seeded count of "1".
		assertEquals("1", list.orders.get(0).get("bindnum"));
		list.orderListView.performItemClick(null, 0, 0);
		ModifyFllowOrderActivity modify = Robolectric.buildActivity(ModifyFllowOrderActivity.class,
				awaitStarted(ModifyFllowOrderActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		modify.countEdit.setText("7");
		// The first action saves the edited count and closes the screen.
		modify.firstActionLabel.performClick();
		await(() -> modify.isFinishing());
		assertEquals("7", o.Count);
		// the date was left alone, so the order keeps its own
		assertEquals("2026-4-2", o.OrderDate);
		// the list refreshes on the screen's broadcast
		await(() -> "7".equals(list.orders.get(0).get("bindnum")));
		// Rebuilt from the row's TraceOrderInfo extra, so the cancel screen opens on the already
		// modified order.
		ModifyFllowOrderActivity cancel = Robolectric.buildActivity(ModifyFllowOrderActivity.class,
				new Intent().putExtra("TraceOrderInfo", (java.io.Serializable) list.orders.get(0).get("TraceOrderInfo")))
				.setup().get();
		// The second action cancels once the dialog is confirmed, marking the order finished. A
		// later first-action tap then only shows the cancelled-order toast.
		cancel.secondActionLabel.performClick();
		click(await(() -> shown(cancel, "SimpleDialogFragment")).getView(), R.string.ok);
		await(() -> cancel.isFinishing());
		assertEquals("true", o.IsFinish);
		cancel.firstActionLabel.performClick();
		awaitToast(R.string.canceled_order);
	}
}
