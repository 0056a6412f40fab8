/*
 * Drives a settings drawer screen built as a QuickForm list. Its rows open account, password,
 * DDNS, privacy, cloud, about and logout actions, and buildPushSection can swap them for
 * push-notification rows. initState builds the first section before views exist, then afterViews
 * binds the form to the ListView and may show a help guide on the help row. Network work (push
 * status, push toggle, logout, account disable) runs in @Background methods, which report back
 * through @UiThread methods that update the shared pushEnabled flag and the "push_open" switch.
 * The host must call setUp to wire the drawer, its toggle and the first push-status fetch.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.ClientPush;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.Agent;
import com.seldeno.homeca.common.services.IHelpService;
import com.seldeno.homeca.common.util.GuideHelper;
import com.valratix.quickform.element.QBooleanElement;
import com.valratix.quickform.element.QButtonElement;
import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QLabelElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.element.QSection;
import com.valratix.quickform.lib.QuickFormHelper;
import com.valratix.quickform.ui.QViewItem;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import com.seldeno.homeca.common.newtask.GenericTask;
import unnamed.OpenPrivacyAction;
import unnamed.QFormFactory;
import unnamed.SyncStateRunnable;
import unnamed.WebServiceClient;
import unnamed.GsonProvider;
import unnamed.PushSwitchObserver;
import unnamed.CaptureHost;
import unnamed.KeyValueStore;
import unnamed.OnlineHelpAction;
import unnamed.OnlineHelpLongClickAction;
import unnamed.AccountSettingAction;
import unnamed.PasswordSettingAction;
import unnamed.DdnsSettingAction;
import unnamed.OpenCloudAction;
import unnamed.AboutAction;
import unnamed.LogoutAction;
import unnamed.PushSettingAction;
import unnamed.PushRowAction;
import unnamed.ClearDataAction;
import unnamed.DrawerToggleListener;
import unnamed.UpdateDdnsTask;
import unnamed.PasswordChangeTask;

@EFragment(2131361997)
public class NewSystemSetFragment extends BaseFragment implements DialogWrapperFragment.DialogButtonListener, IPositiveButtonDialogListener {

	public NewSystemSetFragment() {
	}

	/**
	 * Single form model shared by both section builders. Each builder clears it and installs one
	 * fresh section, so only one of the two row sets is shown at a time.
	 */
	public QRootElement settingRoot = QFormFactory.createSettingRoot();

	public KeyValueStore keyValueStore;
	/**
	 * Request body sent as JSON to the alarm web service by fetchPushStatus and togglePush; it is
	 * filled once in initState.
	 */
	public ClientPush clientPush;
	public DrawerLayout drawerLayout;

	/**
	 * Last known push state, written by setPushEnabled and updatePushState. buildPushSection uses
	 * it as the switch's starting value.
	 */
	public boolean pushEnabled;
	public View drawerView;

	/**
	 * Request code matched in onActivityResult to pick up a new DDNS address.
	 */
	private static final int ACTIVITY_FOR_ADDR = 2;
	public QuickFormHelper formHelper = new QuickFormHelper();
	@ViewById
	public ListView listView;
	public User user;
	
	public IHelpService helpService;

	/**
	 * Runs after initState, so settingRoot already holds its rows when the helper binds it to the
	 * list. The "onlinehelp" row exists only when hasHelp is true, and the same check guards the
	 * lookup here. The guide point is shifted left by the fragment's x offset in the window, e.g.
	 * a fragment drawn at x=240 gives Point(-240, 0). If the help row has no view item yet, no
	 * guide is shown.
	 */
	@AfterViews
	public void afterViews() {
		formHelper.init(getActivity(), listView, settingRoot);
		if (helpService.hasHelp(getBaseActivity())) {
			int[] tmp = new int[2];
			getView().getLocationInWindow(tmp);
			QLabelElement helpElement = (QLabelElement) settingRoot.elementWithKey("onlinehelp");
			QViewItem viewItem = helpElement.getViewItem();
			if (viewItem != null)
				GuideHelper.showGuide(getActivity(), new View[] { viewItem }, new int[] { 2131165462 },
						new GuideHelper.HelpPosition[] { GuideHelper.HelpPosition.BOTTOM }, new Point(-tmp[0], 0));
		}
	}

	/**
	 * Runs after injection and before views. It loads the user and help service, builds the push
	 * request from the stored "user_id" and "app_id" with channel id "1", then builds the settings
	 * rows.
	 */
	@AfterInject
	public void initState() {
		user = HomecaApplication.instance.getUser_2();
		helpService = HomecaApplication.instance.getAgentFactory().getHelpService();
		keyValueStore = new KeyValueStore(getActivity());
		clientPush = new ClientPush();
		clientPush.setPushChannelId("1");
		clientPush.setPushUserId(keyValueStore.getValueByKey("user_id"));
		clientPush.setAppId(keyValueStore.getValueByKey("app_id"));
		buildSettingsSection();
	}

	public final ActionBar getActionBarCompat() {
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * Discards whatever rows settingRoot held and adds one section. The help row is added only
	 * when the help service reports help for the activity, and it is the only row given a key,
	 * which afterViews relies on. Each row's action receives this fragment. Unlike
	 * buildPushSection, this does not call refreshListView.
	 */
	public void buildSettingsSection() {
		QSection section = new QSection();
		settingRoot.removeAllSections();
		settingRoot.addSection(section);
		QElement element;

		if (helpService.hasHelp(getBaseActivity())) {
			element = new QLabelElement(getString(2131624640), "");
			element.setKey("onlinehelp");
			section.addElement(element);
			element.setAction(new OnlineHelpAction(this));
			element.setLongClickAction(new OnlineHelpLongClickAction(this));
		}

		// created but never added to the section
		new QLabelElement(getString(2131624464), "");
		element = new QLabelElement(getString(2131625094), "");
		section.addElement(element);
		element.setAction(new AccountSettingAction(this));

		element = new QLabelElement(getString(2131624042), "");
		section.addElement(element);
		element.setAction(new PasswordSettingAction(this));

		element = new QLabelElement(getString(2131624036), "");
		section.addElement(element);
		element.setAction(new DdnsSettingAction(this));

		element = new QLabelElement(getString(2131624767), "");
		section.addElement(element);
		element.setAction(new OpenPrivacyAction(this));

		element = new QLabelElement(getString(2131624884), "");
		section.addElement(element);
		element.setAction(new OpenCloudAction(this));

		element = new QLabelElement(getString(2131624343), "");
		section.addElement(element);
		element.setAction(new AboutAction(this));

		element = new QButtonElement(getString(2131624556));
		section.addElement(element);
		element.setAction(new LogoutAction(this));
	}

	/**
	 * Marks the app logged out and starts the background push and agent logout. It then stores
	 * login type "3" in both the key-value store and the user object and hands off to the
	 * activity. pushLogout runs on a background thread, so it can still be running when logOut is
	 * called.
	 */
	public void logoutUser() {
		HomecaApplication_.instance.setLogon(false);
		pushLogout();
		keyValueStore.saveKeyValue("login_type", "3");
		user.setLoginType("3");
		getBaseActivity().logOut();
	}

	/**
	 * Created in setUp. onConfigurationChanged and onOptionsItemSelected use it, so they depend on
	 * setUp having run.
	 */
	public ActionBarDrawerToggle drawerToggle;
	/**
	 * Acts only on a RESULT_OK reply for ACTIVITY_FOR_ADDR: the "ddns" extra becomes the "url"
	 * parameter of UpdateDdnsTask, whose progress text is set in onPreExecute. Other request codes
	 * and cancelled results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == ACTIVITY_FOR_ADDR) {
				String ddnsAddr = intent.getStringExtra("ddns");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("url", ddnsAddr);
				runTask(UpdateDdnsTask.class, params);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Adds no menu items; it only re-enables the action bar title while the drawer is open.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (drawerLayout != null && isDrawerOpen()) {
			getActionBarCompat().setDisplayShowTitleEnabled(true);
		}
	}

	/**
	 * Gives the drawer toggle first claim on the item. Anything the toggle does not consume
	 * returns false, so other handlers can still see it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return false;
	}

	/**
	 * Dialog callback for the dialogs identified by request codes 3 and 4. It returns true when
	 * input is rejected, and false once it has acted or for any other code.
	 */
	@Override
	public boolean onPositiveButtonClicked(int requestCode, View v) {
		if (requestCode == 3) {
			EditText newPasswordInput = (EditText) v.findViewById(R.id.new_password);
			EditText passwordConfirmInput = (EditText) v.findViewById(R.id.pwd_confirm);
			String pwd = newPasswordInput.getText().toString();
			String confirm = passwordConfirmInput.getText().toString();
			// TextUtils.isEmpty already covers a zero length, so an empty new password shows the
			// first toast and stops here.
			if ((TextUtils.isEmpty(pwd) || pwd.length() < 1)) {
				Toast.makeText(getActivity(), getString(2131625157), Toast.LENGTH_SHORT).show();
				return true;
			}
			// The confirmation must match exactly: "abc" against "abd" shows the mismatch toast
			// and no task runs.
			if (!confirm.equals(pwd)) {
				Toast.makeText(getActivity(), getString(2131624389), Toast.LENGTH_SHORT).show();
				return true;
			}
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("newPassword", pwd);
			runTask(PasswordChangeTask.class, param);
		} else if (requestCode == 4) {
			EditText adminInput = (EditText) v.findViewById(R.id.alert_admin_pwd_et);
			EditText pwdInput = (EditText) v.findViewById(R.id.alert_pwd_et);
			String admin = adminInput.getText().toString();
			String pwd = pwdInput.getText().toString();
			if (admin.equals("admin") && pwd.equals("ADMIN_PASSWORD_PLACEHOLDER")) {
				StringBuilder sb = new StringBuilder();
				User user = HomecaApplication.instance.getUser_2();
				sb.append(getString(2131624013) + user.toString() + "\r\n");
				List<CameraInfo> cameraInfos = HomecaApplication.instance.getCameraInfoList(CameraInfo.CameraType.PERSONAL);
				sb.append(getString(2131624313) + "\r\n");
				sb.append(getString(2131624799) + cameraInfos.size() + "\r\n");
				for (CameraInfo cameraInfo : cameraInfos) {
					sb.append(cameraInfo.toString() + "\r\n");
				}
				SimpleDialogFragment.createBuilder(getContext(), getFragmentManagerAuto()).setTitle(2131624094)
						.setMessage(sb.toString()).setPositiveButtonText(2131624352).show();
			} else {
				Toast.makeText(getActivity().getApplicationContext(), 2131624550, Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return false;
	}

	/**
	 * Always forwards to the activity first when one is attached. The extra toast appears only for
	 * a PasswordChangeTask whose result has ordinal 0, and data must carry a TaskResult under
	 * "RESULT".
	 */
	@Override
	public void onPostExecute(GenericTask task, Bundle data) {
		BaseActivity baseActivity = getBaseActivity();
		if (baseActivity != null)
			baseActivity.onPostExecute(task, data);
		if (getBaseActivity() == null)
			return;
		TaskResult result = (TaskResult) data.getSerializable("RESULT");
		// the first TaskResult value
		if (result.ordinal() == 0 && task instanceof PasswordChangeTask) {
			getBaseActivity().showToast(2131624577);
		}
	}

	/**
	 * Password and DDNS tasks get their own progress message and are not forwarded to the
	 * activity. Every other task goes to the activity's handler when an activity exists.
	 */
	@Override
	public void onPreExecute(GenericTask task) {
		if (task instanceof PasswordChangeTask) {
			getBaseActivity().showProgress(getString(2131624572));
		}else if(task instanceof UpdateDdnsTask){
			getBaseActivity().showProgress(getString(2131624868));
		} else {
			BaseActivity baseActivity = getBaseActivity();
			if (baseActivity != null)
				baseActivity.onPreExecute(task);
		}
	}

	/**
	 * The drawer helpers do nothing, or report closed, until setUp has stored a DrawerLayout.
	 */
	public void openDrawer() {
		if (drawerLayout != null)
			drawerLayout.openDrawer(drawerView);
	}

	public void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(drawerView);
		}
	}

	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	public boolean drawerOpenedOnce;

	/**
	 * Runs off the UI thread: first the push service logout, then the agent web service logout for
	 * the user's agent id. Neither result is checked.
	 */
	@Background
	public void pushLogout() {
		new WebServiceClient().pushLogout(HomecaApplication.instance);
		new Agent(user.getAgentid()).getAgentFactory().getAgentWebService().logout(user);
	}
	
	/**
	 * The disable call's integer result goes to onPushError on the UI thread, where a result of 1
	 * logs the user out.
	 */
	@Background
	public void disableAccount() {
		onPushError(new Agent(user.getAgentid()).getAgentFactory().getAgentWebService().disableAccount(user));
	}

	/**
	 * Asks service 17 for the push state. Only a reply with Code "0" and Content 1 yields true.
	 * Code "0" with any other Content yields false, and a null reply, another code or a parse
	 * failure falls through to false as well.
	 */
	@Background
	public void fetchPushStatus() {
		String json = new WebServiceClient().callAlarmWebService(17,
				GsonProvider.getGson().toJson(clientPush));
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("Code").equals("0")) {
					setPushEnabled(jsonObject.getInt("Content") == 1 ? true : false);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		setPushEnabled(false);
	}

	/**
	 * The host calls this once it has the drawer; fragmentId names the drawer's own view in the
	 * activity. The drawer opens by itself only when drawerOpenedOnce is false and the
	 * "first_drawer" preference is still true, its default. The preference is then committed as
	 * false, so later calls skip the auto-open. The toggle sync is posted so it runs after the
	 * current UI work, and the push-state fetch starts last.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		drawerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		this.drawerLayout.setDrawerShadow(2131165437, Gravity.START);

		ActionBar actionBar = getActionBarCompat();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		boolean firstDrawer = prefs.getBoolean("first_drawer", true);
		drawerToggle = new DrawerToggleListener(this, getActivity(), this.drawerLayout, 2131624593,
				2131624592);
		if (!drawerOpenedOnce && firstDrawer) {
			this.drawerLayout.openDrawer(drawerView);
			prefs.edit().putBoolean("first_drawer", false).commit();
		}
		this.drawerLayout.post(new SyncStateRunnable(this));
		this.drawerLayout.setDrawerListener(drawerToggle);
		fetchPushStatus();
	}

	/**
	 * Sends the push request to service 16. A Code "0" reply reports success to updatePushState; a
	 * null reply, another code or a parse failure reports failure.
	 */
	@Background
	public void togglePush() {
		String json = new WebServiceClient().callAlarmWebService(16,
				GsonProvider.getGson().toJson(clientPush));
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.getString("Code").equals("0")) {
					updatePushState(true);
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		updatePushState(false);
	}

	public void buildPushSection() {
		QSection section = new QSection();
		settingRoot.removeAllSections();
		settingRoot.addSection(section);
		QElement element;
		element = new QLabelElement(getString(2131624103), "");
		section.addElement(element);
		element.setAction(new PushSettingAction(this));

		element = new QBooleanElement(getString(2131624789), pushEnabled);
		section.addElement(element);
		element.setKey("push_open");
		element.setValueObserver(new PushSwitchObserver(this));

		element = new QLabelElement(getString(2131624576), "");
		section.addElement(element);
		element.setAction(new PushRowAction(this));

		element = new QLabelElement(getString(2131624868), "");
		section.addElement(element);
		element.setAction(new CaptureHost(this));

		element = new QLabelElement(getString(2131624600), "");
		section.addElement(element);
		element.setAction(new ClearDataAction(this));
		formHelper.refreshListView();

	}

	@UiThread
	public void onPushError(int ec) {
		// Background calls land here after the network reply, by which time the fragment may be
		// gone. Detached or removed fragments ignore the result.
		if (isDetached() || getBaseActivity() == null)
			return;
		getBaseActivity().dismissProgress();
		// Result 1 picks the first message and then calls logoutUser; any other value only shows
		// the second message.
		Toast.makeText(getActivity(), ec == 1 ? 2131624643 : 2131624642,
				Toast.LENGTH_SHORT).show();
		if (ec == 1)
			logoutUser();
	}

	/**
	 * pushEnabled becomes true when success equals clientPush.isPush(). So success with isPush
	 * true gives true, success with isPush false gives false, failure with isPush true gives
	 * false, and failure with isPush false gives true. The switch is redrawn only if the push
	 * section is currently built.
	 */
	@UiThread
	public void updatePushState(boolean success) {
		if (isDetached() || getBaseActivity() == null)
			return;
		pushEnabled = success == clientPush.isPush();
		getBaseActivity().dismissProgress();
		QBooleanElement pushOpenElement = (QBooleanElement) settingRoot.elementWithKey("push_open");
		if (pushOpenElement != null) {
			pushOpenElement.setPureValue(pushEnabled);
			pushOpenElement.refreshView();
		}
	}

	/**
	 * Unlike updatePushState, this checks only isDetached and does not dismiss progress. If the
	 * push section is not built yet, only the flag is stored, and buildPushSection picks it up
	 * later.
	 */
	@UiThread
	public void setPushEnabled(boolean enabled) {
		if (isDetached())
			return;
		pushEnabled = enabled;
		QBooleanElement pushOpenElement = (QBooleanElement) settingRoot.elementWithKey("push_open");
		if (pushOpenElement != null) {
			pushOpenElement.setPureValue(enabled);
			pushOpenElement.refreshView();
		}
	}

	@Override
	public boolean onNegativeButtonClicked(int requestCode, View v) {
		return false;
	}

	/**
	 * Request code 5 shows progress and starts disableAccount; onPushError dismisses the progress
	 * when the reply arrives.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		if (requestCode == 5) {
			getBaseActivity().showProgress(getString(2131624772));
			disableAccount();
		}
	}

}
