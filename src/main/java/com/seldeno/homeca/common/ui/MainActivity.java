/*
 * Hosts the main screen. onCreate inflates the layout, finds the navigation drawer fragment and
 * asks for phone-state and storage permissions. showVideoList connects the drawer to the layout
 * and puts a personal-camera VideoListFragment into the container. shareContent holds the extras
 * of the latest intent; showVideoList, onNewIntent and processIntent refresh it, and
 * setShareContent sets it directly. sendAlarm posts a push notification as JSON away from the UI
 * thread and then calls showVideoList.
 */
package com.seldeno.homeca.common.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.seldeno.homeca.common.bean.CameraInfo;
import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.ClientPush;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

import unnamed.WebServiceClient;
import unnamed.KeyValueStore;
import unnamed.GsonProvider;
import unnamed.MainPermissionCallback;

@EActivity
public class MainActivity extends BaseActivity{
	
	/**
	 * Looked up by id in onCreate, so it stays null until setContentView has run; the menu and
	 * home-button handlers rely on it.
	 */
	public NewSystemSetFragment systemSetFragment;
	public CharSequence title;
	public KeyValueStore permissionHelper2;
	public Bundle shareContent;
	
	@Background
	public void sendAlarm(ClientPush notification)
	{
    	WebServiceClient client = new WebServiceClient();
    	// The notification is turned into JSON with the shared Gson instance before it goes to the
    	// web service.
    	String json = GsonProvider.getGson().toJson(notification);
    	client.callAlarmWebService(16, json);
    	// This runs on the background thread; MainActivity_ overrides showVideoList to post the
    	// fragment work to the UI thread.
    	this.showVideoList();
	}
	
	@UiThread
	public void showVideoList() {
		systemSetFragment.setUp(
				R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));

		VideoListFragment listFragment = VideoListFragment_.builder().build();
		Bundle bundle = new Bundle();
		bundle.putSerializable("CAMERATYPE", CameraInfo.CameraType.PERSONAL);
		listFragment.setArguments(bundle);

		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.container, listFragment).commit();

		// Extras are read after the fragment swap, so shareContent matches the intent that is
		// current at that moment.
		this.shareContent = this.getIntent().getExtras();
	}

	public Bundle getShareContent() {
		return shareContent;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// setContentView must come first, because the drawer fragment is declared in that layout.
		systemSetFragment = (NewSystemSetFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		setTitle("");
		// The empty title is stored here so restoreActionBar can apply it later.
		title = getTitle();
    	
		permissionHelper2 = new KeyValueStore(this);
        this.checkSelfPermission(getString(R.string.permission_ask), new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, false, new MainPermissionCallback(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// When the drawer is closed, this returns true without calling super and only restores the
		// action bar title.
		if (!systemSetFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public void onNewIntent(Intent intent)
    {
    	super.onNewIntent(intent);
    	// setIntent must come before getIntent; otherwise the extras of the intent that first
    	// launched the activity would be read.
    	this.setIntent(intent);
    	shareContent = this.getIntent().getExtras();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home button toggles the drawer, closing it when open and opening it when closed.
		if (id == android.R.id.home) {
			if (systemSetFragment.isDrawerOpen()) {
				systemSetFragment.closeDrawer();
			} else {
				systemSetFragment.openDrawer();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public final void processIntent()
	{
		shareContent = this.getIntent().getExtras();
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
	}

	public void setShareContent(Bundle bundle)
	{
		this.shareContent = bundle;
	}



}
