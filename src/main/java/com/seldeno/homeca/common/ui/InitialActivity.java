/*
 * Runs the launch screen: a version check starts first, then a stored account logs in by itself,
 * and otherwise a four-page intro or the login screen follows. UpdateVersionTask, LoginTask and
 * the dialog buttons all report back through callbacks on this activity. onPostExecute and
 * onCancelled choose the next step from the task type and its result. Values kept across launches
 * live in the key-value store: "show_intro" chooses between intro and login, and
 * "permission_prompt" set to "1" stops the startup dialog.
 */
package com.seldeno.homeca.common.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.INegativeButtonDialogListener;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.bean.Version;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.LoginTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.newtask.UpdateVersionTask;
import com.seldeno.homeca.common.services.GetuiIntentService;
import com.seldeno.homeca.common.services.GetuiPushService;
import com.igexin.sdk.d;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.KeyValueStore;
import unnamed.StartButtonListener;
import unnamed.TextHelper;

@EActivity
public class InitialActivity extends BaseActivity implements IPositiveButtonDialogListener,
		INegativeButtonDialogListener {
	private final static String TAG = InitialActivity.class.getSimpleName();

	@ViewById
	public ViewPager viewPager;
	@ViewById
	public CirclePageIndicator pageIndicator;
	String[] permissionlist = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE};
	public KeyValueStore keyValueStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initial);

		keyValueStore = new KeyValueStore(this);
		IntroPagerAdapter adapter = new IntroPagerAdapter();
		// viewPager and pageIndicator are bound by the AndroidAnnotations subclass when
		// setContentView runs, so they can be used only after that call.
		viewPager.setAdapter(adapter);
		pageIndicator.setViewPager(viewPager);
		// The intro or login follows once the version check is done (onPostExecute/onCancelled).
		updateTask = (UpdateVersionTask) runTask(UpdateVersionTask.class, null);
		// The permission prompt (request code 4) shows until it is answered with "don't remind".
		if (!"1".equals(keyValueStore.getValueByKey("permission_prompt"))) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setMessage(R.string.permission_prompt)
					.setPositiveButtonText(R.string.permission_prompt_never).setNegativeButtonText(R.string.ok)
					.setRequestCode(4).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// logOut is called on every resume, including the first one right after onCreate.
		HomecaApplication.instance.logOut();
	}

	/**
	 * AndroidAnnotations posts this call to the main thread 2000 ms later, so callers return at
	 * once. Storing "0" makes showIntroOrProceed skip the intro on later launches.
	 */
	@UiThread(delay = 2000)
	public void goToLogin() {
		this.keyValueStore.saveKeyValue("show_intro", "0");

		finish();
		LoginActivity_.intent(this).start();
	}

	/**
	 * A null, empty or "1" value of "show_intro" shows the pager. Any other value, such as the "0"
	 * written by goToLogin, goes to login instead.
	 */
	public void showIntroOrProceed() {
		if (TextUtils.isEmpty(this.keyValueStore.getValueByKey("show_intro"))
				|| this.keyValueStore.getValueByKey("show_intro").equals("1")) {
			this.viewPager.setVisibility(View.VISIBLE);
			this.pageIndicator.setVisibility(View.VISIBLE);
		} else {
			goToLogin();
		}
	}

	public void init() {
		// A stored account (login type and its id: the account, or the device id for "2") logs in
		// by itself; onPostExecute goes on to the main screen or to the intro or login.
		HomecaApplication.instance.initUser();
		User user = HomecaApplication.instance.getUser_2();
		String param1 = "2".equals(user.getLoginType()) ? user.getImei() : user.getUsername();
		// With neither id stored there is nothing to log in with, so the intro or login is chosen
		// instead of a LoginTask.
		if (TextUtils.isEmpty(param1)) {
			showIntroOrProceed();
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("param1", param1);
		params.put("param2", user.getPassword());
		params.put("loginType", user.getLoginType());
		runTask(LoginTask.class, params);
	}

	@Override
	public void onCancelled(GenericTask task, Bundle data) {
		dismissProgress();

		// A cancelled version check still goes on to init, unless the returned Version marks a
		// critical update with "1". In that case System.exit(0) ends the whole process. A null
		// Version counts as not critical.
		if (task instanceof UpdateVersionTask) {
			Version version = (Version) data.getSerializable("INFO");

			if (version != null && "1".equals(version.getCritcalupdate())) {
				System.exit(0);
			} else {
				init();
			}
		}
	}

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Code 4 is the startup prompt, whose positive button carries the "never" text. Storing
        // "1" stops onCreate from showing it again. All other codes reach permissionHelper, and
        // 1001 also signals updateTask first.
        if(requestCode==4){
			keyValueStore.saveKeyValue("permission_prompt", "1");
        } else {
            if (requestCode == 1001){
                updateTask.signal();
            }
            permissionHelper.onPositiveButtonClicked(requestCode);
        }
    }

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// On prompt 4 the negative button carries the OK text. It passes the application context,
		// together with the two service classes, to d.a.
		if(requestCode==4){
			d.a.initialize(getApplicationContext(), GetuiPushService.class);
			d.a.registerPushIntentService(getApplicationContext(), GetuiIntentService.class);
		}else {
			super.onNegativeButtonClicked(requestCode);
		}
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle data) {
		super.onPostExecute(task, data);

		// TaskResult by ordinal: 0 is success, 7 opens the error screen, 2 is ignored
		int result = ((TaskResult) data.getSerializable("RESULT")).ordinal();
		if (result == 0) {
			if (task instanceof UpdateVersionTask) {
				init();
			} else if (task instanceof LoginTask) {
				String info = data.getString("INFO");
				boolean flag = false;

				// Info 101, 102, 103 or 114 sets the logon flag and replaces this screen with the
				// main activity. Any other info, including 107 and null, ends in
				// showIntroOrProceed.
				if ("101".equals(info) || "102".equals(info)
						|| "103".equals(info) || "114".equals(info)) {
					finish();
					HomecaApplication.instance.setLogon(true);

					HomecaApplication.instance.login(new Intent(this,
							MainActivity_.class));
					flag = true;
				} else if ("107".equals(info)) {
					// no message for this code
				} else if ("110".equals(info)) {
					TextHelper.showToastRes(InitialActivity.this,
							R.string.login_error_login_msg_110, this, 0);
				} else if ("111".equals(info)) {
					TextHelper.showToastRes(InitialActivity.this,
							R.string.login_error_login_msg_111, this, 0);
				} else if ("113".equals(info)) {
					TextHelper.showToastRes(InitialActivity.this,
							R.string.login_error_login_msg_113, this, 0);
				}

				if (!flag) {
					showIntroOrProceed();
				}
			}
		} else if (result == 7) {
			finish();
			startActivity(new Intent(this, ErrorActivity.class));
		} else if (result != 2) {
			if (task instanceof UpdateVersionTask) {
				init();
			}
		}
	}

	/**
	 * Positions 0 to 2 each show one image, and position 3 holds the start button. Each page
	 * object is its inflated view, which is why isViewFromObject compares the two directly.
	 */
	public class IntroPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;

			if (position < 3) {
				view = getLayoutInflater().inflate(
						R.layout.initial_image_fragment, container, false);

				ImageView image = (ImageView) view;
				int resId = 0;
				switch (position) {
				case 0:
					resId = R.drawable.image1;
					break;
				case 1:
					resId = R.drawable.image2;
					break;
				case 2:
					resId = R.drawable.image3;
					break;
				}

				image.setImageResource(resId);
			} else {
				view = getLayoutInflater().inflate(R.layout.initial_final_fragment, container, false);
				Button start = (Button) view.findViewById(R.id.start_button);
				start.setOnClickListener(new StartButtonListener(this));
			}

			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * No paging state is kept: saveState returns null and restoreState does nothing.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	/**
	 * Returns true only when "shortcut" holds "1", compared ignoring case. Null, empty or any
	 * other value gives false.
	 */
	public boolean hasShortCut(Context context)
	{
		KeyValueStore keyValueStore = new KeyValueStore(this);
		String param = keyValueStore.getValueByKey("shortcut");
		if("1".equalsIgnoreCase(param))
		{
			return true;
		}
		else
		{
			return false;
		}

	}

}
