/*
 * Shows the cameras of one camera type in a pull-to-refresh list and lets the user open, rename,
 * configure and share them. Camera lists are held per type by the application object: loadCameras
 * copies one into the `cameras` list that CameraAdapter also holds, and reloadCameras starts a
 * GetCameraListTask whose end comes back through onPostExecute and a "listret" broadcast to
 * VideoListReceiver. The row at selectedPosition shows a grid of FunctionItem entries built by
 * bindCameraItem. Opening a camera runs checkCameraAccess, then an optional share-config read,
 * then _choose, an optional password dialog and openCameraPageByType. That method starts an
 * activity whose request code onActivityResult later dispatches on. The receiver is registered in
 * onAttach and unregistered in onDetach.
 */
package com.seldeno.homeca.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.R;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.baidu.push.AlarmNotification;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.GroupInfo;
import com.seldeno.homeca.common.bean.User;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.GetCameraListTask;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.IBindDevice;
import com.seldeno.homeca.common.services.IMessageService;
import com.seldeno.homeca.common.services.ServiceResult;
import com.seldeno.homeca.common.util.ui.GridViewOfExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valratix.quickform.helper.DensityUtil;
import com.valratix.quickform.helper.PickerHelper;
import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

import unnamed.AppConfig;
import unnamed.BitrateItemClickListener;
import unnamed.CallBitrateItemClickListener;
import unnamed.CameraBindInfoTask;
import unnamed.CameraClickListener;
import unnamed.CameraConfigTask;
import unnamed.CameraInfoClickListener;
import unnamed.DevicePageClickListener;
import unnamed.CameraInfoOwner;
import unnamed.CameraLongClickListener;
import unnamed.CloseCloudStorageListener;
import unnamed.DeviceInfoClickListener;
import unnamed.DeviceUpdater;
import unnamed.FunctionCloseClickListener;
import unnamed.FunctionCrmClickListener;
import unnamed.FunctionDakaClickListener;
import unnamed.FunctionDetailMsgClickListener;
import unnamed.FunctionHisMsgClickListener;
import unnamed.FunctionMessageClickListener;
import unnamed.FunctionPlayClickListener;
import unnamed.FunctionRefreshClickListener;
import unnamed.FunctionRelay0ClickListener;
import unnamed.FunctionVoiceClickListener;
import unnamed.MicroClassCrmClickListener;
import unnamed.MicroClassDetailClickListener;
import unnamed.MicroClassMessageClickListener;
import unnamed.MoreFunctionClickListener;
import unnamed.OpenCloudStorageListener;
import unnamed.PlayCameraClickListener;
import unnamed.QdbDetailClickListener;
import unnamed.RenameClickListener;
import unnamed.SearchCloseListener;
import unnamed.SearchQueryListener;
import unnamed.SharedDeviceInfoClickListener;
import unnamed.TextHelper;
import unnamed.TxbClearAlarmClickListener;
import unnamed.TxbCloseAlarmClickListener;
import unnamed.TxbDetailClickListener;
import unnamed.VideoCameraClickListener;
import unnamed.VideoItemClickListener;
import unnamed.VideoListClickListener;
import unnamed.VideoListRefreshListener;
import unnamed.VideoSelectListener;

/**
 * 摄像头列表
 */
@EFragment
public class VideoListFragment extends BaseFragment implements
        DialogWrapperFragment.DialogButtonListener, PickerHelper.OnAlertSelectId, IPositiveButtonDialogListener {
	/**
	 * Used as the filter constraint by onGroupFilter. CameraFilter treats a constraint equal to
	 * this string as "keep all" when the group is null or root, so any other text is a name
	 * search.
	 */
	public static String groupFilter = "com.seldeno.homca.groupfilter";
	/**
	 * Set in onCreate only for PERSONAL lists. bindCameraItem uses it to decide whether a message
	 * entry is offered.
	 */
	public IMessageService messageService;
	/**
	 * The camera waiting on the access dialog. showAccessDialog sets it and
	 * onPositiveButtonClicked reads it for request codes 1 and 2. checkUpdate also hands it to
	 * DeviceUpdater.
	 */
	public CameraInfo cameraInfo;
	public DisplayImageOptions cacheOptions;
	/**
	 * The same rounded options without disc caching, used for snapshot files on storage.
	 */
	public DisplayImageOptions imageOptions;
	/**
	 * The type this list actually loads, after onCreate maps requested ordinals 5 to 7 to
	 * PERSONAL. It picks the cached list, the list task and which broadcasts apply.
	 */
	public CameraInfo.CameraType cameraType;
	/**
	 * Camera id taken from an alarm notification in onResume. It stays set until selectAlarmCamera
	 * finds a matching camera in the list.
	 */
	public String pendingCamerain;
	public VideoListReceiver receiver;
	public User user;
	/**
	 * The type exactly as passed under "CAMERATYPE" in the fragment arguments, before mapping.
	 */
	public CameraInfo.CameraType requestedCameraType;
	public IBindDevice bindDevice;
	/**
	 * Sent as "uname" with the personal list task in reloadCameras.
	 */
	public String userName;
	/**
	 * Group from the latest filter broadcast. CameraFilter reads it on the filter's worker thread.
	 */
	public GroupInfo groupInfo;
	/**
	 * The list task now running, or null. onShown uses null to open an alarm camera at once
	 * instead of waiting for onPostExecute.
	 */
	public GetCameraListTask cameraListTask = null;
	/** 显示所有的功能选项，不限制五个 */
	public boolean showAllFunctions = false;
	/**
	 * Built in onCreate over the same list instance as `cameras`, so every change to that list
	 * needs a notify call on this adapter.
	 */
	public CameraAdapter cameraAdapter = null;
	public List<CameraInfo> cameras = null;
	public PullToRefreshListView listView = null;
	/**
	 * Index into `cameras` of the row whose function grid is shown, or -1 for none. It is reset on
	 * every load and filter publish because positions change.
	 */
	public int selectedPosition = -1;

	/**
	 * One cell of a row's function grid. FunctionAdapter shows `title` when it is non-empty and
	 * otherwise the string resource `titleRes`.
	 */
	public static class FunctionItem {
		public int iconRes;
		public int titleRes;
		public String title;
		public View.OnClickListener listener;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 10 comes from DelCameraActivity, opened on TOOMANYCAMERA. The list is reloaded
		// whatever the result code.
		if (requestCode == 10) {
			reloadCameras(true);
			return;
		}
		String.format("requestCode %d, resultCode %d", requestCode, resultCode);
		if (resultCode == Activity.RESULT_OK) {
			// Codes 1 and 2 come from the video page opened by openCameraPageByType. The returned
			// copy's name, access codes and status are written into the entry that compareTo finds
			// equal, so the row updates without a reload.
			if (requestCode == 1 || requestCode == 2) {
				CameraInfo camera = (CameraInfo) data.getExtras()
						.getSerializable("CAMERAION");
				for (CameraInfo info : cameras) {
					if (camera.compareTo(info) == 0) {
						info.setCamerasn(camera.getFullCamerasn());
						info.setAccess_code(camera.getAccess_code());
						info.setSaccessCode(camera.getSaccessCode());
						info.setviStatus(camera.getviStatus());
						break;
					}

				}
				cameraAdapter.notifyDataSetChanged();
			} else if (requestCode == 5 || requestCode == 9
					|| requestCode == 6 || requestCode == 7
					|| requestCode == 3) {
				// Codes 3, 5, 6, 7 and 9 cover the settings, record and image pages, adding a
				// device and changing a device. After these the list is fetched again, skipping
				// the cache.
				reloadCameras(true);
			} else if (requestCode == 22) {

			} else {
				cameraAdapter.notifyDataSetChanged();
			}
		} else if (resultCode == 17) {
			// Result code 17 carries a camera to be replaced. ChangeDeviceActivity is opened under
			// code 9, and an OK result from it reloads the list.
			CameraInfo camera = (CameraInfo) data.getExtras().getSerializable(
					"CAMERAION");
			Intent intent = new Intent(getBaseActivity(),
					ChangeDeviceActivity.class);
			intent.putExtra("CAMERAION", camera);
			startActivityForResult(intent, 9);
		} else
			cameraAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		String s = TAG;
		// The receiver lives from attach to detach and is registered on the host activity,
		// matching the unregister in onDetach.
		receiver = new VideoListReceiver();
		IntentFilter intf = new IntentFilter();
		intf.addAction("com.seldeno.homeca.intent.refresh.videolist");
		intf.addAction("com.seldeno.homeca.intent.refresh.smoke");
		intf.addAction("com.seldeno.homeca.intent.sharecontent");
		intf.addAction("com.seldeno.homeca.intent.listret");
		intf.addAction("com.seldeno.homeca.intent.stateret");
		getActivity().registerReceiver(receiver, intf);
	}

	@Override
	public void onCancelled(GenericTask runningTask, Bundle passedData) {
		BaseActivity activity = getBaseActivity();
		if (activity != null)
			activity.onCancelled(runningTask, passedData);
		// Clearing the handle lets onShown treat the list as idle again.
		if (runningTask instanceof GetCameraListTask) {
			cameraListTask = null;
		}

	}

	@Override
	public void onClick(int requestCode, int which) {
		switch (requestCode) {
		// Request 13 is a choice dialog. Choices 0 and 1 are saved as the code-rate string of the
		// camera in the expanded row, and higher indexes are ignored.
		case 13: {
			// 更新码率
			if (which < 2) {
				CameraInfo info = cameras.get(selectedPosition);
				info.setCodeRate(String.valueOf(which));
				info.saveSet(getContext());
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestedCameraType = (CameraInfo.CameraType) getArguments()
				.getSerializable("CAMERATYPE");
		// 序号 5、6、7 的类型按个人摄像头列表处理
		switch (requestedCameraType.ordinal()) {
		case 5:
		case 6:
		case 7:
			this.cameraType = CameraInfo.CameraType.PERSONAL;
			break;
		default:
			this.cameraType = requestedCameraType;
		}
		// The bind-device and message services are fetched only for PERSONAL lists. Other lists
		// leave them null.
		user = HomecaApplication.instance.getUser_2();
		if (this.cameraType == CameraInfo.CameraType.PERSONAL) {
			bindDevice = HomecaApplication.instance.getAgentFactory()
					.getBindDevice();
			messageService = HomecaApplication.instance.getAgentFactory()
					.getMessageService();
		}
		Context context = getActivity();
		PreferenceManager.getDefaultSharedPreferences(context);
		context.getApplicationContext().getPackageName();

		// The adapter is given this same list instance, so loadCameras and publishResults fill
		// what the adapter displays.
		cameras = new ArrayList<CameraInfo>();
		cameraAdapter = new CameraAdapter(cameras);
		float radius;
		radius = DensityUtil.dip2px(getContext(), 5.0F);
		// cacheOptions keeps placeholders on disc. imageOptions below skips disc caching for
		// snapshot files, which are read from storage anyway.
		cacheOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer((int) radius))
				.build();
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer((int) radius))
				.build();

	}

	public void runCameraTask(CameraInfo info) {
		// Only PERSONAL lists run CameraBindInfoTask. On success onPostExecute shows its result as
		// a dialog.
		if (this.cameraType != CameraInfo.CameraType.PERSONAL)
			return;
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("cameraInfo", info);
		runTask(CameraBindInfoTask.class, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The add-device item is offered only on personal lists. Items are told apart by title
		// text in onOptionsItemSelected, so both places must use the same string resources.
		if (cameraType == CameraInfo.CameraType.PERSONAL) {
			menu.add(getString(2131624044)).setIcon(2131165476)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		inflater.inflate(2131427339, menu);
		menu.add(getString(2131624830)).setIcon(2131165514)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// The search item comes from the inflated menu, and its action view is a support
		// SearchView whose query and close events go to the listener classes.
		MenuItem search = menu.findItem(2131231390);
		SearchView searchView = (SearchView) MenuItemCompat
				.getActionView(search);
		searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
		searchView.setOnCloseListener(new SearchCloseListener(this, searchView));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Mode BOTH makes a pull from either end call VideoListRefreshListener.
		View view = inflater.inflate(2131362000, container,
				false);
		view.setBackgroundColor(getResources().getColor(2131034452));
		listView = (PullToRefreshListView) view.findViewById(2131231195);
		listView.setAdapter(cameraAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new VideoListRefreshListener(this));
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public boolean onNegativeButtonClicked(int requestCode, View view) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Titles are compared with the strings used in onCreateOptionsMenu. The first item reloads
		// without the cache. The second opens AddDeviceActivity under code 5, and an OK result
		// from it reloads.
		if (item.getTitle()
				.equals(getResources().getString(2131624830))) {
			reloadCameras(true);
		} else if (item.getTitle().equals(
				getResources().getString(2131624044))) {
			AddDeviceActivity_.intent(this).startForResult(5);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public boolean onPositiveButtonClicked(int requestCode, View view) {
		// Code 2 checks a shared camera's password with isSharedPassed, and code 1 checks the
		// owner's access code with isAccessPassed. On success the same code is passed on, so
		// openCameraPageByType opens the video page.
		if (requestCode == 2) {
			EditText txt = (EditText) view.findViewById(2131231003);
			if (cameraInfo.isSharedPassed(txt.getText().toString())) {
				openCameraPageByType(requestCode, cameraInfo);
			} else
				Toast.makeText(getActivity(), 2131624401,
						Toast.LENGTH_SHORT).show();
		} else if (requestCode == 1) {
			EditText txt = (EditText) view.findViewById(2131231003);
			if (cameraInfo.isAccessPassed(txt.getText().toString())) {
				openCameraPageByType(requestCode, cameraInfo);
			} else
				Toast.makeText(getActivity(), 2131624401,
						Toast.LENGTH_SHORT).show();
		} else if (requestCode == 12) {
			// Code 12 is the rename dialog from showRenameDialog. The name must be non-empty, at
			// most 14 characters, and free of ASCII and full-width colons. Each failure shows a
			// toast and returns true.
			CameraInfo info = null;
			EditText etext = (EditText) view.findViewById(2131231001);
			String sn = etext.getText().toString();
			if (TextUtils.isEmpty(sn)) {
				Toast.makeText(getContext(), getResources().getString(2131624052), Toast.LENGTH_SHORT).show();
				return true;
			}
			if (sn.length() > 14) {
				Toast.makeText(getContext(), getResources().getString(2131624054), Toast.LENGTH_SHORT).show();
				return true;
			}
			if (sn.contains(":") || sn.contains("：")) {
				Toast.makeText(getContext(), getResources().getString(2131624055), Toast.LENGTH_SHORT).show();
				return true;
			}
			// The rename applies to the camera in the expanded row.
			info = cameras.get(selectedPosition);
			Map data = TextHelper.mapOf((Object) "cameraInfo",
					(Object) info);
			// dealType 14 marks a rename. onPostExecute reads the same dealType back and writes
			// shareAcc into camerasn on success.
			data.put("dealType", 14);
			data.put("shareAcc", sn);
			runTask(CameraConfigTask.class, data);
		}

		return false;
	}

	@Override
	public void onPostExecute(GenericTask task, Bundle result) {
		// The host activity handles the result first. Nothing further runs once the fragment has
		// no activity.
		BaseActivity activity = this.getBaseActivity();
		if (activity != null)
			activity.onPostExecute(task, result);
		if (getBaseActivity() == null) {
			return;
		}

		TaskResult statusCode = (TaskResult) result.getSerializable("RESULT");
		// TOOMANYCAMERA from any task opens DelCameraActivity with the INFO payload, under code
		// 10, which reloads on return.
		if (statusCode == TaskResult.TOOMANYCAMERA) {
			Intent intent = new Intent(getBaseActivity(),
					DelCameraActivity.class);
			intent.putExtra("crmData",
					result.getSerializable("INFO"));
			startActivityForResult(intent, 10);
			listView.onRefreshComplete();
			return;
		} else if (task instanceof GetCameraListTask) {
			// When a list task ends, the refresh animation stops, the handle is cleared and a
			// pending alarm camera is looked up in the current list.
			listView.onRefreshComplete();
			cameraListTask = null;
			selectAlarmCamera();
			if (statusCode == TaskResult.SESSIONOUTOFTIME) {
				this.getBaseActivity().updateRestartState();
			}
		}

		// Only results whose ordinal is 0 reach the success handling below.
		if (statusCode.ordinal() == 0) {
			if (task instanceof CameraBindInfoTask) {
				CameraInfo camera = (CameraInfo) result.getSerializable("CAMERAION");
				// The message is three label lines, each followed by an indented value: camerasn,
				// camerain and the task's INFO string.
				String msg = getResources().getString(2131624323) + "\n"
						+ "      " + camera.getCamerasn() + "\n";
				msg += getResources().getString(2131624325) + "\n"
						+ "      " + camera.getCamerain() + "\n";
				msg += getResources().getString(2131624681) + "\n"
						+ "      " + result.getString("INFO");
				SimpleDialogFragment
						.createBuilder(getContext(),
								getFragmentManagerAuto())
						.setTitle(2131624094)
						.setMessage(msg)
						.setPositiveButtonText(2131624352)
						.show();
			} else if (task instanceof CameraConfigTask) {
				// INFO holds the server code: 1 is success, 201 has its own message, and any other
				// value shows a generic failure toast.
				int retCode = result.getInt("INFO");
				// The result is applied to the row selected at the time the task finishes, not
				// necessarily the one that started it; with no row selected it is not applied.
				CameraInfo camera = selectedPosition >= 0 ? cameras.get(selectedPosition) : null;
				switch (retCode) {
				case 1:
					Toast.makeText(getContext(),
							getResources().getString(2131624577), Toast.LENGTH_SHORT).show();
					// On success dealType 14 writes shareAcc into camerasn and 16 writes it into
					// the access code. Any other type only refreshes the list.
					CameraConfigTask configTask = (CameraConfigTask) task;
					if (camera != null)
					switch (configTask.getDealType()) {
					case 14:
						camera.setCamerasn(configTask.getShareAcc());
						break;

					case 16:
						camera.setAccess_code(configTask.getShareAcc());
						break;
					default:
						break;
					}
					cameraAdapter.notifyDataSetChanged();
					break;
				case 201:
					Toast.makeText(getContext(),
							getResources().getString(2131624022),
							Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(getContext(),
							getResources().getString(2131624574), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onPreExecute(GenericTask runningTask) {
		if (getBaseActivity() == null)
			return;

		// List and config tasks show their own progress text and are not forwarded to the
		// activity. All other tasks are handed to it.
		if (runningTask instanceof GetCameraListTask) {
			getBaseActivity().showProgress(getString(2131624450));
		} else if (runningTask instanceof CameraConfigTask) {
			getBaseActivity().showProgress(getString(2131624570));
		} else {
			BaseActivity activity = this.getBaseActivity();
			if (activity != null)
				activity.onPreExecute(runningTask);
		}
	}

	/**
	 * Checks run in order and the first match wins: out of service, transfer, really offline, a
	 * shared camera in a personal list, and otherwise an owned camera. `position` carries the
	 * request code from checkCameraAccess, which later picks the page to open.
	 */
	public void _choose(CameraInfo info, int position) {
		// 摄像头过期
		boolean nest = false;
		if (info.isOutOfService()) {
			Toast.makeText(
					getBaseActivity(),
					getResources().getString(2131625246)
							+ info.getCamerain()
							+ getResources().getString(2131625055),
					Toast.LENGTH_SHORT).show();
			// The toast text is camerain placed between two string pieces. The flag then skips
			// every later branch.
			nest = true;
		}
		if (nest) {

		} else if (info.isTrans()) {
			TransActivity_.intent(VideoListFragment.this).start();
		} else if (info.isRealOffLine()) {
			// Offline qdb, dkb and txb devices are ignored with no message.
			if (info.isQdb() || info.isDkb() || info.isTxb()) {
				return;
			}
			if (info.isTransDev()) {
				Toast.makeText(getBaseActivity(), 2131625103,
						Toast.LENGTH_SHORT).show();
			} else
				Toast.makeText(
						getBaseActivity(),
						getResources().getString(2131624624),
						Toast.LENGTH_SHORT).show();
		} else if (this.cameraType == CameraInfo.CameraType.PERSONAL
				&& info.isShared()) {
			// Request code 4 maps to the alarm list page, so shared cameras are refused that page.
			if (position == 4) {
				Toast.makeText(getBaseActivity(),
						getResources().getString(2131624922),
						Toast.LENGTH_SHORT).show();
			} else {
				boolean needPwd = info.isNeedSharePassword();
				if (needPwd) {
					// 用户密码访问模式需要弹出表单进行输入
					showAccessDialog(2, info);
				} else {
					openCameraPageByType(position, info);
				}
			}
		} else {
			boolean needPwd = info.isNeedPassword();
			if (needPwd) {
				showAccessDialog(1, info);
			} else {
				openCameraPageByType(position, info);
			}
		}
	}

	@Background
	public void checkUpdate() {
		showShareResult(new DeviceUpdater(cameraInfo).update());
	}

	public void addFunction(List<FunctionItem> items, FunctionItem item) {
		// Unless all functions are shown, items are taken until there are five, and then a "more"
		// entry is added as the sixth. Later calls see six and drop their item. For example, seven
		// candidates show the first five plus "more".
		if (showAllFunctions) {
			items.add(item);
		} else if (items.size() < 5) {
			items.add(item);
			if (items.size() == 5) {
				FunctionItem more = new FunctionItem();
				more.iconRes = 2131165614;
				more.titleRes = 2131624583;
				more.listener = new MoreFunctionClickListener(this);
				items.add(more);
			}
		}
	}

	public final void bindCameraItem(View view, CameraInfo info, int position) {
		// title is looked up through the support library's R class, not the app's.
		TextView nameView = (TextView) view.findViewById(R.id.title);
		ImageView snapShotView = (ImageView) view.findViewById(2131231420);
		CheckedTextView checkText = (CheckedTextView) view
				.findViewById(2131231136);
		ImageView videoButton = (ImageView) view.findViewById(2131230911);
		TextView transView = (TextView) view.findViewById(2131231492);
		GridViewOfExpandableListView grid = (GridViewOfExpandableListView) view
				.findViewById(2131231093);
		LinearLayout subLayout = (LinearLayout) view
				.findViewById(2131231181);
		View titleLayout = view.findViewById(2131231114);
		TextView shareStateText = (TextView) view
				.findViewById(2131231493);
		TextView textstate = (TextView) view.findViewById(2131231438);
		ImageButton settingButton = (ImageButton) view.findViewById(2131231286);
		transView.setVisibility(View.INVISIBLE);

		// The check mark is set only for ONLINE. The status text below is chosen by ordinal, and
		// ordinal 3 and any unlisted ordinal fall to the default text.
		CameraInfo.CameraState cameraState = info.isValid();
		checkText
				.setChecked(cameraState == CameraInfo.CameraState.ONLINE);

		switch (cameraState.ordinal()) {
		case 0:
			textstate.setText(getResources().getString(2131625053));
			break;
		case 1:
			textstate.setText(getResources().getString(2131624626));
			break;
		case 2:
			textstate.setText(getResources().getString(2131624635));
			break;
		case 4:
			textstate.setText(getResources().getString(2131624830));
			break;
		case 5:
			textstate.setText(getResources().getString(2131624920));
			break;
		case 6:
			textstate.setText(getResources().getString(2131625125));
			break;
		default:
			textstate.setText(getResources().getString(2131624639));
			break;
		}

		// Listeners are rebuilt on every bind because row views are recycled. Each one has to
		// capture this row's camera and position.
		titleLayout.setOnClickListener(new VideoSelectListener(this, info,
				position));

		checkText.setOnLongClickListener(new CameraLongClickListener(this, info));
		checkText.setOnClickListener(new CameraInfoClickListener(this, info));

		// A stored snapshot is shown if its file exists. Otherwise a placeholder is used: a
		// generic one, or a type-specific one for online dkb, qdb and txb devices.
		File snapShot = new File(info.getSnapFilePath());
		if (snapShot.exists()) {
			ImageLoader.getInstance().displayImage("file://" + info.getSnapFilePath(),
					snapShotView, imageOptions);
		} else {

			// 如果摄像头是开的则用下面开的图片
			int imgID = 2131165344;
			if (cameraState == CameraInfo.CameraState.ONLINE) {
				if (info.isDkb()) {
					imgID = 2131165415;
				} else if (info.isQdb()) {
					imgID = 2131165707;
				} else if (info.isTxb()) {
					imgID = 2131165991;
				}
			}
			ImageLoader.getInstance().displayImage(TextHelper.concatInt(
					"drawable://", imgID),
					snapShotView, cacheOptions);
		}

		// Shared cameras in a personal list and agent-share cameras each get a label. All other
		// cameras have no label.
		if (info.isShared() && cameraType == CameraInfo.CameraType.PERSONAL) {
			shareStateText.setVisibility(View.VISIBLE);
			shareStateText.setText(2131624920);
		} else if (info.getCameraType() == CameraInfo.CameraType.AGENTSHARE) {
			shareStateText.setVisibility(View.VISIBLE);
			shareStateText.setText(2131624060);
		} else {
			shareStateText.setVisibility(View.GONE);
		}

		transView.setVisibility(info.isTrans() ? View.VISIBLE : View.GONE);
		videoButton.setVisibility(View.VISIBLE);
		// Cloud states 1 and 4 show the video button disabled, state 2 enables it, and every other
		// state hides it.
		switch (info.getCloudstate().ordinal()) {
		case 1:
			videoButton.setEnabled(false);
			break;
		case 2:
			videoButton.setEnabled(true);
			break;
		case 4:
			videoButton.setEnabled(false);
			break;
		default:
			videoButton.setVisibility(View.GONE);
			break;
		}

		grid.setVisibility(selectedPosition == position ? View.VISIBLE
				: View.GONE);
		if (selectedPosition == position) {
			FunctionAdapter adapter = null;
			List<FunctionItem> items = null;
			// The grid keeps its adapter when the row view is reused. Its list is cleared and
			// refilled so items from the camera bound earlier do not remain.
			if ((adapter = (FunctionAdapter) grid.getAdapter()) == null) {
				grid.setEmbeded(true);
				items = new ArrayList<VideoListFragment.FunctionItem>();
				adapter = new FunctionAdapter(items);
				grid.setAdapter(adapter);
			} else {
				items = adapter.getFunctions();
				items.clear();
			}
			// && binds tighter than ||. Full menus go to owned, non-agent-share, non-demo,
			// unshared, non-transfer devices, and also to every dkb, qdb, txb and micro-class
			// device. Everything else gets only the shared-info entry.
			if (!info.isTransDev() && info.getCameraType() != CameraInfo.CameraType.AGENTSHARE
					&& cameraType != CameraInfo.CameraType.DEMO && !info.isShared()
					|| info.isDkb() || info.isQdb() || info.isTxb()
					|| info.isMicroClass()) {
				// Rename is added first and counts toward the five-item cap.
				FunctionItem renameItem = new FunctionItem();
				renameItem.iconRes = 2131165612;
				renameItem.titleRes = 2131624893;
				renameItem.listener = new RenameClickListener(this);
				addFunction(items, renameItem);
				// dkb gets three items in all, so no "more" entry. qdb reaches exactly five, so
				// "more" is added. txb has six candidates, so its detail item shows only when
				// showAllFunctions is set.
				if (info.isDkb()) {
					FunctionItem oItem = new FunctionItem();
					oItem.iconRes = 2131165606;
					oItem.titleRes = 2131624349;
					oItem.listener = new DevicePageClickListener(this, info);
					addFunction(items, oItem);
					FunctionItem cItem = new FunctionItem();
					cItem.iconRes = 2131165729;
					cItem.titleRes = 2131624350;
					cItem.listener = new FunctionCloseClickListener(this, info);
					addFunction(items, cItem);
				} else if (info.isQdb()) {
					FunctionItem capture = new FunctionItem();
					capture.iconRes = 2131165606;
					capture.titleRes = 2131624796;
					capture.listener = new VideoItemClickListener(this, info);
					addFunction(items, capture);
					FunctionItem refresh = new FunctionItem();
					refresh.iconRes = 2131165977;
					refresh.titleRes = 2131624943;
					refresh.listener = new FunctionRefreshClickListener(this,
							info);
					addFunction(items, refresh);
					FunctionItem relay0 = new FunctionItem();
					relay0.iconRes = 2131165438;
					relay0.titleRes = 2131624937;
					relay0.listener = new FunctionRelay0ClickListener(this,
							info);
					addFunction(items, relay0);
					FunctionItem relay1 = new FunctionItem();
					relay1.iconRes = 2131165378;
					relay1.titleRes = 2131624300;
					relay1.listener = new QdbDetailClickListener(this,
							info);
					addFunction(items, relay1);
				} else if (info.isTxb()) {
					FunctionItem capture = new FunctionItem();
					capture.iconRes = 2131165729;
					capture.titleRes = 2131625117;
					capture.listener = new PlayCameraClickListener(this, info);
					addFunction(items, capture);
					FunctionItem refresh = new FunctionItem();
					refresh.iconRes = 2131165605;
					refresh.titleRes = 2131625119;
					refresh.listener = new TxbCloseAlarmClickListener(this,
							info);
					addFunction(items, refresh);
					FunctionItem relay0 = new FunctionItem();
					relay0.iconRes = 2131165606;
					relay0.titleRes = 2131625118;
					relay0.listener = new VideoListClickListener(this, info);
					addFunction(items, relay0);
					FunctionItem relay1 = new FunctionItem();
					relay1.iconRes = 2131165702;
					relay1.titleRes = 2131624066;
					relay1.listener = new TxbClearAlarmClickListener(this,
							info);
					addFunction(items, relay1);
					FunctionItem relay2 = new FunctionItem();
					relay2.iconRes = 2131165378;
					relay2.titleRes = 2131624300;
					relay2.listener = new TxbDetailClickListener(this, info);
					addFunction(items, relay2);
				} else if (info.isMicroClass()) {
					FunctionItem rateItem = new FunctionItem();
					rateItem.iconRes = 2131165766;
					rateItem.titleRes = 2131624902;
					rateItem.listener = new CallBitrateItemClickListener(this,
							info);
					addFunction(items, rateItem);
					// bindDevice and messageService are only set in onCreate for PERSONAL lists,
					// so they are null in other lists.
					if (bindDevice != null && bindDevice.hasCrmBind(getContext())) {
						FunctionItem messageItem = new FunctionItem();
						messageItem.iconRes = 2131165353;
						messageItem.titleRes = 2131624217;
						messageItem.listener = new MicroClassCrmClickListener(
								this, info);
						addFunction(items, messageItem);
					}
					if (messageService != null && messageService.hasService() && user.getUserType().equals("1")) {
						FunctionItem msgItem = new FunctionItem();
						msgItem.iconRes = 2131165378;
						msgItem.titleRes = 2131624811;
						msgItem.listener = new MicroClassMessageClickListener(
								this, info);
						addFunction(items, msgItem);
					}
					if (!user.getUserType().equals("1")) {
						FunctionItem msgItem = new FunctionItem();
						msgItem.iconRes = 2131165378;
						msgItem.titleRes = 2131624300;
						msgItem.listener = new MicroClassDetailClickListener(
								this, info);
						addFunction(items, msgItem);
					}
				} else {
					// A plain camera already has five items once history is added (rename, info,
					// camera, play, history), and "more" follows. Bitrate, voice, daka, cloud,
					// CRM, message, detail and update entries appear only when showAllFunctions is
					// set.
					FunctionItem item = new FunctionItem();
					item.iconRes = 2131165671;
					item.titleRes = 2131624701;
					item.listener = new DeviceInfoClickListener(this, info);
					addFunction(items, item);

					FunctionItem rateItem = new FunctionItem();
					rateItem.iconRes = 2131166006;
					rateItem.titleRes = 2131624822;
					rateItem.listener = new CameraClickListener(this,
							info);
					addFunction(items, rateItem);

					FunctionItem playItem = new FunctionItem();
					playItem.iconRes = 2131165606;
					playItem.titleRes = 2131624563;
					playItem.listener = new FunctionPlayClickListener(
							this, info);
					addFunction(items, playItem);

					FunctionItem historyItem = new FunctionItem();
					historyItem.iconRes = 2131165702;
					historyItem.titleRes = 2131624066;
					historyItem.listener = new FunctionHisMsgClickListener(
							this, info);
					addFunction(items, historyItem);

					FunctionItem dingshiItem = new FunctionItem();
					dingshiItem.iconRes = 2131165766;
					dingshiItem.titleRes = 2131624902;
					dingshiItem.listener = new BitrateItemClickListener(
							this, info);
					addFunction(items, dingshiItem);

					FunctionItem yuyinItem = new FunctionItem();
					yuyinItem.iconRes = 2131166036;
					yuyinItem.titleRes = 2131624896;
					yuyinItem.listener = new FunctionVoiceClickListener(
							this, info);
					addFunction(items, yuyinItem);

					FunctionItem dakaItem = new FunctionItem();
					dakaItem.iconRes = 2131165729;
					dakaItem.titleRes = 2131625116;
					dakaItem.listener = new FunctionDakaClickListener(
							this, info);
					addFunction(items, dakaItem);

					// Cloud state 2 offers closing storage, titled with the policy name through
					// `title`, which wins over titleRes. States 1 and 4 offer opening it.
					switch (info.getCloudstate().ordinal()) {
					case 2:
						FunctionItem cloudStorage = new FunctionItem();
						cloudStorage.iconRes = 2131165365;
						int id = getResources().getIdentifier(
								"opencloudST" + info.getCloud().getStoragePolicy(),
								"string", HomecaApplication_.instance.getPackageName());
						cloudStorage.title = info.getCloud()
								.getStoragePolicyName();
						cloudStorage.listener = new CloseCloudStorageListener(this);
						addFunction(items, cloudStorage);
						break;
					case 1:
					case 4:
						FunctionItem file = new FunctionItem();
						file.iconRes = 2131165359;
						file.titleRes = 2131624248;
						file.listener = new OpenCloudStorageListener(this);
						addFunction(items, file);
						break;
					default:
						break;
					}

					if (bindDevice.hasCrmBind(getContext())) {
						FunctionItem messageItem = new FunctionItem();
						messageItem.iconRes = 2131165353;
						messageItem.titleRes = 2131624217;
						messageItem.listener = new FunctionCrmClickListener(
								this, info);
						addFunction(items, messageItem);
					}
					if (messageService.hasService() && user.getUserType().equals("1")) {
						FunctionItem msgItem = new FunctionItem();
						msgItem.iconRes = 2131165378;
						msgItem.titleRes = 2131624811;
						msgItem.listener = new FunctionMessageClickListener(
								this, info);
						addFunction(items, msgItem);
					}
					if (!user.getUserType().equals("1")) {
						FunctionItem msgItem = new FunctionItem();
						msgItem.iconRes = 2131165378;
						msgItem.titleRes = 2131624300;
						msgItem.listener = new FunctionDetailMsgClickListener(
								this, info);
						addFunction(items, msgItem);
					}
				}
				// The update entry is added last, so under the cap it shows only when fewer than
				// five items precede it.
				if (info.isUpdate()) {
					FunctionItem item = new FunctionItem();
					item.iconRes = 2131165458;
					item.titleRes = 2131624468;
					item.listener = new VideoCameraClickListener(this, info);
					addFunction(items, item);
				}
			} else {
				FunctionItem item = new FunctionItem();
				item.iconRes = 2131165671;
				item.titleRes = 2131624701;
				item.listener = new SharedDeviceInfoClickListener(this, info);
				addFunction(items, item);
				if (info.getCameraType() == CameraInfo.CameraType.PERSONALSHARE) {
				}
			}
			// The grid is redrawn after its list has been refilled.
			adapter.notifyDataSetChanged();
		}
		nameView.setText(info.getCamerasn());

	}

	public final void checkCameraAccess(CameraInfo info, int requestCode) {
		// Share-type cameras first ask the server whether the share allows access. Other cameras
		// go straight to _choose.
		if (info.getCameraType() == CameraInfo.CameraType.AGENTSHARE
				|| info.getCameraType() == CameraInfo.CameraType.PERSONALSHARE) {
			readShareConfig(info, requestCode);
		} else
			_choose(info, requestCode);
	}

	@Background
	public void readShareConfig(CameraInfo info, int requestCode) {
		ServiceResult result = HomecaApplication.instance
				.getAgentFactory().getAgentWebService()
				.shareConfigRead(info.getCamerain());
		onShareConfigResult(result, info, requestCode);
	}

	@UiThread
	public void onShareConfigResult(ServiceResult result, CameraInfo info,
			int requestCode) {
		// Access is denied only when the call returns OK and the data is not "true" in any letter
		// case. For example, OK with "TRUE" opens the camera, OK with "false" shows a toast, and a
		// failed call opens it.
		boolean allowed = true;
		if (result.getResultCode() == TaskResult.OK)
			allowed = ((String) result.getReturnData()).equalsIgnoreCase("true");
		if (allowed)
			_choose(info, requestCode);
		else
			Toast.makeText(getActivity(), 2131624901,
					Toast.LENGTH_SHORT).show();
	}

	@UiThread
	public void showShareResult(String weChatId) {
		getBaseActivity().dismissProgress();
		if ("1".equals(weChatId))
			SimpleDialogFragment.createBuilder(getContext(), getFragmentManagerAuto()).setTitle(2131625085)
					.setMessage(2131624469)
					.setPositiveButtonText(2131624352).show();
		else
			getBaseActivity().showToast(2131624642);
	}

	public final void openCameraPageByType(int requestorCode, CameraInfo info) {
		boolean shared = false;

		// A personal list hosted in MainActivity that holds pending share content replies to that
		// share request instead of opening a page.
		boolean hasShare = (getActivity() instanceof MainActivity);
		if (hasShare && this.cameraType == CameraInfo.CameraType.PERSONAL) {
			MainActivity mActivity = (MainActivity) getActivity();
			Bundle bundle = mActivity.getShareContent();
			if (bundle != null) {
				final String mAppId = this.getResources().getString(
						2131625218);
				IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), mAppId,
						false);
				// The app-extend payload carries what CameraInfoOwner.getShareCamera produces for
				// this camera.
				WXAppExtendObject appdata = new WXAppExtendObject();
				appdata.extInfo = new CameraInfoOwner(getBaseActivity())
				.getShareCamera(info);

				GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();

				WXMediaMessage msg = new WXMediaMessage();
				msg.setThumbImage(BitmapFactory.decodeResource(
						getResources(), 2131492864));
				msg.title = getString(2131624927)
						+ info.getCamerasn();
				msg.description = getString(2131624926);
				msg.mediaObject = appdata;

				// The request is rebuilt from the stored bundle so the response carries its
				// transaction id.
				GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
				resp.transaction = req.transaction;
				resp.message = msg;
				api.sendResp(resp);
				System.exit(0);

				mActivity.setShareContent(null);
				shared = true;
			}
		}

		if (!shared) {
			try {
				// 获取包名
				String baowangzi = VideoListFragment.class.getPackage()
						.getName();
				// 组装类名
				String s = "";
				// Codes map to pages: 1 and 2 video, 3 settings, 4 alarm list, 6 record and 7
				// image. Any other code, such as 5, leaves only the bare package name plus ".", so
				// Class.forName throws, the exception is printed and no page opens.
				if (requestorCode == 1 || requestorCode == 2) {
					s = "VideoActivity_";
				} else if (requestorCode == 3) {
					s = "NewNewSetCameraActivity_";
				} else if (requestorCode == 4) {
					s = "AlarmListActivity_";
				} else if (requestorCode == 6) {
					s = "RecordActivity";
				} else if (requestorCode == 7) {
					s = "ImageActivity";
				}
				Intent intent = new Intent();
				intent.setClass(getBaseActivity(), Class.forName(baowangzi + "." + s));

				intent.putExtra("CAMERAION", info);
				// The PERSONAL type is always sent, whatever this list's type is.
				intent.putExtra("CAMERATYPE", CameraInfo.CameraType.PERSONAL);
				// The request code is reused so onActivityResult can tell which page returned.
				this.startActivityForResult(intent, requestorCode);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public class VideoListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the action. The sharecontent action is accepted and does nothing.
			if ("com.seldeno.homeca.intent.refresh.videolist".equals(intent.getAction())) {
				reloadCameras(true);
			} else if ("com.seldeno.homeca.intent.sharecontent".equals(intent
					.getAction())) {

			} else if ("com.seldeno.homeca.intent.listret".equals(intent
					.getAction())) {
				// "listret" is sent for a given type. Only the list of that type stops refreshing
				// and copies the cached cameras again.
				CameraInfo.CameraType cameraType = (CameraInfo.CameraType) intent
						.getSerializableExtra("cameraType");
				if (cameraType == VideoListFragment.this.cameraType) {
					listView.onRefreshComplete();
					getBaseActivity().dismissProgress();
					loadCameras();
				}
			} else if ("com.seldeno.homeca.intent.stateret".equals(intent
					.getAction())) {
				// "stateret" names one camera by camerain. found stays -1 if that camera is not in
				// the current, possibly filtered, list.
				CameraInfo.CameraType cameraType = (CameraInfo.CameraType) intent
						.getSerializableExtra("cameraType");
				if (cameraType == VideoListFragment.this.cameraType) {
					String cameraid = intent.getStringExtra("camera");
					int found = -1;
					CameraInfo info = null;
					for (int i = 0; i < cameras.size(); i++) {
						info = cameras.get(i);
						if (cameraid.equals(info.getCamerain())) {
							found = i;
							break;
						}
					}
					// 列表中的位置需要加上头部视图数量
					int listPosition = listView.getRefreshableView()
							.getHeaderViewsCount() + found;
					if (found >= 0) {
						int first = listView.getRefreshableView()
								.getFirstVisiblePosition();
						// Only a visible camera row is rebound in place; off-screen rows, and a list
						// not laid out since its cameras came (its children are still the header and
						// footer frames), pick up the new state the next time getView runs. getChildAt
						// takes an index relative to the first visible row, e.g. position 7 with first
						// visible 5 is child 2.
						if (first <= listPosition && listView.getRefreshableView()
								.getLastVisiblePosition() >= listPosition) {
							View child = listView.getRefreshableView()
									.getChildAt(listPosition - first);

							// Only a child that has the transfer label is a camera row.
							if (child.findViewById(2131231492) != null)
								bindCameraItem(child, info, found);
						}
					}
				}
			} else if ("com.seldeno.homeca.intent.refresh.smoke".equals(intent
					.getAction())) {
				// Passes the smoke broadcast on to refreshSmoke.
				refreshSmoke();
			}
		}
	}

	public final void showAccessDialog(int requestCode, CameraInfo info) {
		// The camera is kept for onPositiveButtonClicked. The dialog targets this fragment with
		// code 1 or 2, so its buttons come back here.
		cameraInfo = info;
		DialogWrapperFragment.createBuilder(
				getContext(),
				getFragmentManagerAuto())
				.setTargetFragment(this, requestCode).setTitle(2131624707)
				.setLayoutRes(2131361883)
				.setPositiveButtonText(2131624352)
				.setNegativeButtonText(2131624207).show();
	}

	public void showRenameDialog() {
		// Code 12 sends the entered name to onPositiveButtonClicked, which renames the camera in
		// the expanded row.
		DialogWrapperFragment.createBuilder(getContext(), getFragmentManagerAuto())
				.setTargetFragment(this, 12)
				.setLayoutRes(2131361885).setTitle(2131624893)
				.setPositiveButtonText(2131624352)
				.setNegativeButtonText(2131624207).show();
	}

	public final void openDevicePage(CameraInfo info) {
		// qdb devices open the trap record page for one day before now. The Calendar arithmetic
		// crosses month ends, so on the 1st it gives the previous month's last day. All other
		// devices open the dkb page.
		if (info.isQdb()) {
			// 默认查看前一天的记录
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(Calendar.DATE, -1);
			TrapInfoActivity_.intent(this).camerain(info.getCamerain())
					.date(calendar.getTime()).start();
		} else {
			DkbActivity_.intent(this).camerain(info.getCamerain()).start();
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Code 21 shows a progress message and starts the background update check.
		if (requestCode == 21) {
			// 显示加载提示，并且进行检查
			getBaseActivity().showProgress(getString(2131624772));
			checkUpdate();
		}
	}

	@Receiver(actions = "com.seldeno.homca.Filter")
	public void onGroupFilter(@Receiver.Extra GroupInfo groupInfo) {
		// The group is stored before filtering because CameraFilter reads the field on its worker
		// thread.
		this.groupInfo = groupInfo;
		// The constant string is passed as the filter constraint; with a root or null group it
		// keeps every camera.
		cameraAdapter.getFilter().filter(groupFilter);
	}

	@Background
	public void refreshSmoke() {
	}

	@Override
	public void onShown() {
		// If no list task is running, the alarm camera is looked up now. Otherwise onPostExecute
		// does it when the task ends.
		if (this.cameraListTask == null) {
			this.selectAlarmCamera();
		}
	}

	/**
	 * Adapter for one row's function grid. bindCameraItem owns the list and clears and refills it
	 * on each bind.
	 */
	class FunctionAdapter extends BaseAdapter {
		public List<FunctionItem> functions;

		public FunctionAdapter(List<FunctionItem> functions) {
			this.functions = functions;
		}

		@Override
		public int getCount() {
			return functions == null ? 0 : functions.size();
		}

		public List<FunctionItem> getFunctions() {
			return functions;
		}

		@Override
		public Object getItem(int position) {
			return functions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(VideoListFragment.this
						.getContext()).inflate(2131361895, parent,
						false);
			}
			CheckedTextView txtView = (CheckedTextView) convertView;
			// An empty or null title falls back to the titleRes string.
			if (TextUtils.isEmpty(functions.get(position).title))
				txtView.setText(functions.get(position).titleRes);
			else
				txtView.setText(functions.get(position).title);
			Drawable drawable = VideoListFragment.this.getResources().getDrawable(
					functions.get(position).iconRes);
			// setCompoundDrawables uses the drawable's bounds as given, so they are set to its
			// minimum size. The icon sits above the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			txtView.setCompoundDrawables(null, drawable, null, null);
			txtView.setOnClickListener(functions.get(position).listener);
			return convertView;
		}
	}

	/**
	 * Adapter over the fragment's `cameras` list. Its filter is created once and then reused.
	 */
	public class CameraAdapter extends BaseAdapter implements Filterable {
		public CameraFilter filter = null;
		public List<CameraInfo> cameras;

		public CameraAdapter(List<CameraInfo> cameras) {
			this.cameras = cameras;
		}

		@Override
		public int getCount() {
			return cameras.size();
		}

		@Override
		public Filter getFilter() {
			if (filter == null) {
				filter = new CameraFilter();
			}
			return filter;
		}

		@Override
		public Object getItem(int position) {
			return cameras.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			// A new row is inflated only when there is no view to recycle.
			if (convertView == null) {
				view = LayoutInflater.from(VideoListFragment.this.getContext())
						.inflate(2131361892, null, false);
			} else {
				view = convertView;
			}
			CameraInfo info = cameras.get(position);
			bindCameraItem(view, info, position);

			return view;
		}

		class CameraFilter extends Filter {

			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				// The constraint is expected to be non-null. onGroupFilter passes the group
				// constant and the search listeners pass query text.
				String reg = constraint.toString();
				FilterResults results = new FilterResults();
				List<CameraInfo> newcamera = new ArrayList<CameraInfo>();
				// Filtering starts from the application's full list for this type, not the
				// filtered list, so successive filters do not narrow each other.
				List<CameraInfo> allCameras = HomecaApplication.instance
						.getCameraInfoList(cameraType);
				if (allCameras != null && allCameras.size() > 0) {
					// Both a null group and a root group keep every camera for the group filter
					// constant and otherwise take the substring match on the camera name against
					// the constraint; every other group ignores the constraint text and matches on
					// group membership only.
					if (groupInfo == null || groupInfo.isRoot() == true) {
						for (CameraInfo info : allCameras) {
							if (reg.equals(groupFilter) || info.getCamerasn().contains(reg)) {
								newcamera.add(info);
							}
						}
					} else {
						for (CameraInfo info : allCameras) {
							if (groupInfo.isRoot() == true) {
								newcamera.add(info);
							} else {
								boolean isInGroup = false;
								// A camera belongs to the group when any uid string contains its
								// pure camerain. For example, uid "ab12,cd" contains "ab1". The
								// ungrouped group keeps the cameras that match none of its uids,
								// and other groups keep those that match.
								for (String uid : groupInfo.getUid()) {
									if (uid.contains(info.getPureCamerain())) {
										isInGroup = true;
										break;
									}
								}
								if (groupInfo.isUnGrouped() == true
										&& isInGroup == false) {
									newcamera.add(info);
								} else if (groupInfo.isUnGrouped() != true
										&& isInGroup == true) {
									newcamera.add(info);
								}
							}
						}
					}
				}
				// results.count always equals the size of the list, and publishResults uses it to
				// pick the notify call.
				results.values = newcamera;
				results.count = newcamera.size();

				return results;
			}

			@Override
			public void publishResults(CharSequence constraint,
					FilterResults results) {
				// The filtered cameras are copied into the list shared with the fragment, so
				// adapter positions match the fragment list and later loadCameras calls show.
				cameras.clear();
				cameras.addAll((List<CameraInfo>) results.values);
				// Positions change after filtering, so the expanded row is cleared.
				selectedPosition = -1;
				// An empty result invalidates the adapter instead of only notifying a change.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}

	}

	@UiThread(delay = 200L)
	public void completeRefresh() {
		listView.onRefreshComplete();
	}

	public final void reloadCameras(boolean ignoreCache) {
		// Tasks still running on the activity are cancelled first. When the cache may be used and
		// the application's cameraListFlag is set, only the refresh animation is ended.
		getBaseActivity().cancelAll();
		if (!ignoreCache && HomecaApplication.instance.cameraListFlag) {
			completeRefresh();
			return;
		}

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("refresh", ignoreCache);
		data.put("uname", userName);

		// The task depends on the type ordinal: 0 runs the personal task with the refresh flag and
		// user name, 2 runs agent share and 4 runs demo. Other ordinals start nothing and leave
		// cameraListTask as it was.
		switch (this.cameraType.ordinal()) {
		case 0:
			cameraListTask = (GetCameraListTask) runTask(
					GetCameraListTask.PersonalTask.class, data);
			break;
		case 2:
			cameraListTask = (GetCameraListTask) runTask(
					GetCameraListTask.AgentShareTask.class);
			break;
		case 4:
			cameraListTask = (GetCameraListTask) runTask(
					GetCameraListTask.DemoTask.class);
			break;
		default:
			break;
		}
		if (ignoreCache) {
			refreshSmoke();
		}
	}

	@Override
	public void onInitData() {
		loadCameras();
		// With no cached cameras, an agent image "<agentid>_ADR_Ad.png" from the data directory
		// becomes the list background, if it exists and decodes. Then the list is fetched from the
		// server.
		if (this.cameras == null || this.cameras.size() < 1) {
			// 列表为空时显示本地广告图并刷新列表
			String adFileName = user.getAgentid() + "_ADR_Ad.png";
			if (AppConfig.isFileExist(AppConfig.dataDir + adFileName)) {
				Drawable drawable = Drawable.createFromPath(AppConfig.dataDir + adFileName);
				if (drawable != null) {
					listView.setBackgroundDrawable(drawable);
				}
			}
			reloadCameras(true);
		}
	}

	public final void loadCameras() {
		// The shown list is rebuilt from the application's cache without applying the current
		// group filter. A non-empty result also clears any background image.
		cameras.clear();
		List<CameraInfo> infos = HomecaApplication.instance
				.getCameraInfoList(this.cameraType);
		if (infos != null && infos.size() > 0) {
			listView.setBackgroundDrawable(null);
			cameras.addAll(infos);
		}
		selectedPosition = -1;
		cameraAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new alarm camera id is read from the notification store only when none is pending, so
		// an unmatched id is not overwritten. The store is cleared on read.
		if (this.cameraType == CameraInfo.CameraType.PERSONAL
				&& TextUtils.isEmpty(pendingCamerain)) {
			pendingCamerain = AlarmNotification
					.getAndClearCamerain(getBaseActivity());
			String debug = TextHelper.newStringBuilder("alarmCamerain:")
					.append(pendingCamerain).toString();
		}
	}

	/**
	 * 打开报警通知中指定的摄像头
	 */
	public final void selectAlarmCamera() {
		if (this.cameraType != CameraInfo.CameraType.PERSONAL) {
			return;
		}
		boolean selected = false;
		// camerain is compared case-insensitively. The match clears pendingCamerain so the same
		// alarm opens only once. The camera becomes current and is opened with request code 1, the
		// video page. With no match the id stays pending for the next list.
		for (int i = 0; i < cameras.size(); i++) {
			CameraInfo info = cameras.get(i);
			if (pendingCamerain != null
					&& info.getCamerain().equalsIgnoreCase(pendingCamerain)) {
				pendingCamerain = null;
				selected = true;
			}
			if (selected) {
				setCurrentCamera(info);
				checkCameraAccess(info, 1);
				break;
			}
		}
	}

	public final void setCurrentCamera(CameraInfo info) {
		// The chosen camera is stored in the application object through setHM.
		HomecaApplication.instance.setHM(info);
	}
}
