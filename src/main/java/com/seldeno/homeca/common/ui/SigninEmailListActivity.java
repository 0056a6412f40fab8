/*
 * Lists the email push recipients for one camera and lets the user add or remove them. After
 * injection it takes the signed-in user and creates the adapter. After views it loads the list
 * from FaceServerApi in the background and applies it on the UI thread. The add menu item opens
 * SigninEmailAddActivity with the current list and reloads when that screen returns RESULT_OK.
 * Removing an entry drops it locally, writes the remaining list back, then reloads.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.widget.ListView;
import android.widget.Toast;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.seldeno.homeca.common.bean.SigninEmailPushItem;
import com.seldeno.homeca.common.bean.SigninEmailPushItems;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.ixtevan.sjkd.xk.HomecaApplication;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

import unnamed.FaceServerApi;
import unnamed.SigninEmailAdapter;

@EActivity(2131361997)
@OptionsMenu(2131427330)
public class SigninEmailListActivity extends BaseActivity {
	@ViewById
	public ListView listView;
	@StringArrayRes
	public String[] stringArray;
	@Extra
	public String camerain;
	@App
	public HomecaApplication app;
	public User user;

	/**
	 * Replaced by the server's list on each successful load. The same object is handed to the add
	 * screen and changed in place when an entry is removed.
	 */
	public ArrayList<SigninEmailPushItem> emailPushItems = new ArrayList<SigninEmailPushItem>();
	public BaseSwipeAdapter adapter;

	@AfterInject
	public void initData() {
		user = app.getUser_2();
		adapter = new SigninEmailAdapter(this);
	}

	@AfterViews
	public void afterViews() {
		ActionBar bar = getSupportActionBar();
		bar.setTitle(2131624937);
		listView.setAdapter(adapter);
		refreshList();
	}

	/**
	 * Shows progress on the UI thread before the background load. removeEmailPush also calls it
	 * again after a delete.
	 */
	@UiThread
	public void refreshList() {
		if (isFinishing())
			return;
		showProgress(getString(2131624805));
		loadEmailPush();
	}

	@Background
	public void loadEmailPush() {
		onListLoaded(FaceServerApi.getTrapRecordEmailPush(camerain, user
				.getUsername()));
	}

	@UiThread
	public void onListLoaded(ServiceResult2<SigninEmailPushItems> result) {
		if (isFinishing())
			return;
		dismissProgress();
		// On a non-zero code the old list is kept and only the progress is dismissed.
		if (result.getCode() == 0) {
			SigninEmailPushItems data = result.getData();
			// Assumes the server items come back as an ArrayList; any other List type fails this
			// cast.
			emailPushItems = (ArrayList<SigninEmailPushItem>) data
					.getEmailPushItems();
			adapter.notifyDataSetChanged();
		}
	}

	@OptionsItem
	public void openAddEmail() {
		// Request code 0 matches the @OnActivityResult(0) handler below.
		SigninEmailAddActivity_.intent(this)
				.camerain(camerain)
				.signinEmailPushItems(emailPushItems)
				.userid(user.getUsername())
				.startForResult(0);
	}

	@OnActivityResult(0)
	public void onAddResult(int resultCode) {
		if (resultCode == Activity.RESULT_OK) {
			refreshList();
		}
	}

	@UiThread
	public void confirmRemove(int pos) {
		if (isFinishing())
			return;
		showProgress(getString(2131624305));
		removeEmailPush(pos);

	}

	@Background
	public void removeEmailPush(int pos) {
		// pos is an index into emailPushItems. The entry is removed before the write, so the
		// server receives the list without it.
		emailPushItems.remove(pos);
		onRemoveResult(FaceServerApi.setTrapRecordEmailPush(camerain,
				user.getUsername(), emailPushItems).getCode());
		// The reload starts right after the write, whatever code it returned.
		refreshList();
	}

	@UiThread
	public void onRemoveResult(int code) {
		if (isFinishing())
			return;
		dismissProgress();
		Toast.makeText(this,
				code == 0 ? 2131624643 : 2131624642,
				Toast.LENGTH_SHORT).show();
	}
}
