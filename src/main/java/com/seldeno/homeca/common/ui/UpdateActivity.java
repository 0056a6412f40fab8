/*
 * Guides the user through checking for and installing a newer software version on the device given
 * by the cameraInfo extra, driven by the status field. afterViews draws the current status and
 * starts a check. Each background call hands its result to a UI-thread handler, which sets status
 * and calls refreshView. From NeedUpdate, the action button opens a confirmation dialog whose
 * positive answer requests the update. Updating starts a repeating TimerTask, and its progress
 * callbacks poll the device until a finished or failed state cancels the timer. status,
 * latestVersion, updateVersion and statusTask carry state between these steps.
 */
package com.seldeno.homeca.common.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IPositiveButtonDialogListener;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.newtask.GenericTask;
import com.seldeno.homeca.common.newtask.TimerTask;
import com.seldeno.homeca.common.services.UpdateService;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import unnamed.TextHelper;

@EActivity(2131361833)
public class UpdateActivity extends BaseActivity implements IPositiveButtonDialogListener  {

	@Extra
	public CameraInfo cameraInfo;

	@ViewById
	public TextView titleView;
	@ViewById
	public TextView messageView;
	@ViewById
	public ProgressBar progressBar;
	@ViewById
	public Button actionButton;
	@ViewById
	public ImageView iconView;

	public String latestVersion = "";
	public String updateVersion = "";

	/**
	 * Starts at CheckUpdate. Every result handler assigns a new value and then calls refreshView
	 * to redraw the screen.
	 */
	public UpdateStatus status = UpdateStatus.CheckUpdate;

	@AfterViews
	public void afterViews() {
		refreshView();
		startCheck();
	}

	@Click
	public void actionButton() {
		// Every retry state re-runs the whole check rather than the step that failed. A failed
		// download or update therefore takes the user back to version checking first.
		switch (status) {
		case CheckUpdate:
		case CheckUpdateFailed:
		case DeviceOffline:
		case ReqUpdateFailed:
		case UpdateFailed:
		case DownloadFailed:
			startCheck();
			break;
		case NeedUpdate:
			// Request code 21 is the value onPositiveButtonClicked matches to call requestUpdate,
			// so the two must change together.
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
					.setTitle(2131624202)
					.setMessage(2131624203)
					.setPositiveButtonText(2131624352)
					.setNegativeButtonText(2131624207).setRequestCode(21)
					.show();
			break;
		case AlreadyLatest:
		case NotUpdate:
			finish();
			break;
		case Updated:
		case NoNewVersion:
			finish();
			break;
		// Clicks do nothing while work is in progress.
		case Downloading:
		case Downloaded:
		case DoUpdating:
		case Updating:
			break;
		default:
			break;
		}

	}

	/**
	 * Holds the single polling timer. cancelStatusTask cancels it and clears the field so a new
	 * timer can replace it.
	 */
	public TimerTask statusTask = null;

	/**
	 * The progress bar is hidden first so that only the in-progress states show it. Downloading,
	 * Downloaded and DoUpdating change only the bar and the message, leaving the icon, title and
	 * button as Updating set them.
	 */
	public void refreshView() {
		progressBar.setVisibility(View.INVISIBLE);

		switch (status) {

		// Every enum value has its own case, so default only matters for values added later, which
		// would then be drawn like CheckUpdate.
		default:
		case CheckUpdate:// 升级检查
			TextHelper.setImageResource(this, 2131165620,
					iconView);
			actionButton.setVisibility(View.INVISIBLE);
			titleView.setText(2131624176);
			messageView.setText(2131624177);
			break;
		case DeviceOffline:// 钥匙不在线
			TextHelper.setImageResource(this, 2131165997,
					iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624192);
			titleView.setText(2131624179);
			messageView.setText(2131624180);
			break;
		case NeedUpdate:// 需要升级
			TextHelper.setImageResource(this, 2131165620, iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624195);
			titleView.setText(getString(2131624200,
					latestVersion));
			messageView.setText(getString(2131624196,
					updateVersion));
			break;
		case CheckUpdateFailed:// 检查失败
			TextHelper.setImageResource(this, 2131165997,
					iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624192);
			titleView.setText(2131624178);
			messageView.setText("");
			break;

		case NoNewVersion:// 不需要升级
			TextHelper.setImageResource(this, 2131165280,
					iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624193);
			titleView.setText(2131624189);
			messageView.setText("");
			break;
		case ReqUpdateFailed:// 请求升级失败
			TextHelper.setImageResource(this, 2131165997,
					iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624192);
			titleView.setText(2131624191);
			messageView.setText("");
			break;
		case UpdateFailed:// 更新失败
			TextHelper.setImageResource(this, 2131165997,
					iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624192);
			titleView.setText(2131624194);
			messageView.setText("");
			break;
		case DownloadFailed:// 下载失败
			TextHelper.setImageResource(this, 2131165421,
					iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624192);
			titleView.setText(2131624182);
			messageView.setText("");
			break;
		// The bar moves through 0, 25, 50 and 75 across Updating, Downloading, Downloaded and
		// DoUpdating, so it advances as the device reports each phase.
		case Downloading:// 正在下载
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(25);
			messageView.setText(2131624184);
			break;
		case Downloaded:// 下载成功
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(50);
			messageView.setText(2131624183);
			break;
		case DoUpdating:// 正在更新
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(75);
			messageView.setText(2131624181);
			break;
		case Updated:// 更新成功
			TextHelper.setImageResource(this, 2131165998, iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624193);
			titleView.setText(2131624197);
			messageView.setText(getString(2131624200,
					updateVersion));
			break;
		case Updating:// 正在请求更新
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			TextHelper.setImageResource(this, 2131165620,
					iconView);
			actionButton.setVisibility(View.INVISIBLE);
			titleView.setText(2131624198);
			messageView.setText(2131624199);
			// Cancelling first keeps only one timer alive if Updating is drawn more than once.
			cancelStatusTask();
			// poll the update status every 10 seconds
			Map<String, Object> params = new HashMap<>();
			params.put("interval", 10000);
			// runTask is inherited. onProgressUpdate turns each progress report from a TimerTask
			// into one fetchUpdateStatus call.
			statusTask = (TimerTask) runTask(TimerTask.class, params);
			break;
		case AlreadyLatest:// 最新版本
			TextHelper.setImageResource(this, 2131165280, iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624193);
			titleView.setText(2131624175);
			messageView.setText(getString(2131624200,
					latestVersion));

			break;
		case NotUpdate:// 不需要更新
			TextHelper.setImageResource(this, 2131165280, iconView);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(2131624193);
			titleView.setText(2131624190);
			messageView.setText("");
			break;
		}

	}

	/**
	 * The progress dialog shown here is dismissed in onDeviceSoftResult once the background fetch
	 * answers.
	 */
	public void startCheck() {
		showProgress(getString(2131624805));
		fetchDeviceSoft();
	}

	public void cancelStatusTask() {
		if (statusTask != null) {
			// Cancels the task with interruption allowed and drops the reference, so a second call
			// does nothing.
			statusTask.cancel(true);
			statusTask = null;
		}
	}

	/**
	 * cameraInfo must already be set from the extra, because getPureCamerain is read from it here.
	 */
	@Background
	public void fetchDeviceSoft() {
		UpdateService.ResultGetDeviceSoft resultGetDeviceSoft = UpdateService
				.getDeviceSoft(cameraInfo.getPureCamerain());
		onDeviceSoftResult(resultGetDeviceSoft);
	}

	@Background
	public void fetchUpdateStatus() {
		UpdateService.ResultGetDeviceUpdateStatus resultGetDeviceUpdateStatus = UpdateService
				.getDeviceUpdateStatus(cameraInfo.getPureCamerain());
		onUpdateStatusResult(resultGetDeviceUpdateStatus);
	}

	@Background
	public void startDeviceUpdate() {
		UpdateService.ResultSetDeviceUpdate resultGetDeviceSoft = UpdateService
				.setDeviceUpdate(cameraInfo.getPureCamerain());
		onSetUpdateResult(resultGetDeviceSoft);
	}

	/**
	 * Every progress report from any TimerTask triggers a status fetch. Polling stops only when
	 * cancelStatusTask cancels statusTask.
	 */
	@Override
	public void onProgressUpdate(GenericTask task,Bundle data){
		super.onProgressUpdate(task,data);
		if(task instanceof TimerTask)
			fetchUpdateStatus();
	}

	/**
	 * A result of 1 means the query succeeded. An empty version gives DeviceOffline. Version "A"
	 * with an empty update version gives AlreadyLatest with latestVersion "A". Version "A", update
	 * version "B" and isUpdate "1" gives NeedUpdate with both versions stored, while any other
	 * isUpdate gives AlreadyLatest.
	 */
	@UiThread
	public void onDeviceSoftResult(UpdateService.ResultGetDeviceSoft resultGetDeviceSoft) {
		dismissProgress();
		if (resultGetDeviceSoft.getResult() != 1) {// 失败
			status = UpdateStatus.CheckUpdateFailed;
		} else { // 成功
			if (TextUtils.isEmpty(resultGetDeviceSoft.getVersion())) {// 离线
				status = UpdateStatus.DeviceOffline;
			} else {
				if (TextUtils.isEmpty(resultGetDeviceSoft.getUpdateVersion())) {// 无新版本
					status = UpdateStatus.AlreadyLatest;
					latestVersion = resultGetDeviceSoft.getVersion();
				} else if ("1".equals(resultGetDeviceSoft.getIsUpdate())) { // 有新版本需要升级
					status = UpdateStatus.NeedUpdate;
					latestVersion = resultGetDeviceSoft.getVersion();
					updateVersion = resultGetDeviceSoft.getUpdateVersion();
				} else {// 有新版本但不需要升级
					status = UpdateStatus.AlreadyLatest;
					latestVersion = resultGetDeviceSoft.getVersion();
				}

			}
		}
		refreshView();
	}

	/**
	 * A result of 1 moves to Updating, and drawing that state starts polling. Any other result
	 * gives ReqUpdateFailed.
	 */
	@UiThread
	public void onSetUpdateResult(UpdateService.ResultSetDeviceUpdate resultSetDeviceUpdate) {
		dismissProgress();
		if (resultSetDeviceUpdate.getResult() != 1) {// 失败
			status = UpdateStatus.ReqUpdateFailed;
		} else { // 成功
			status = UpdateStatus.Updating;
		}
		refreshView();
	}

	/**
	 * Progress is not dismissed here because onSetUpdateResult already did so. Codes 1, 2 and 4
	 * keep the timer running. Codes 3, 5 and 6, any unknown code and a failed query all cancel it,
	 * and an unknown code is treated as Updated.
	 */
	@UiThread
	public void onUpdateStatusResult(
			UpdateService.ResultGetDeviceUpdateStatus resultGetDeviceUpdateStatus) {
		if (resultGetDeviceUpdateStatus.getResult() == 1) {
			switch (resultGetDeviceUpdateStatus.getUpdateStatus()) {
			case 1:// 开始下载更新程序
				status = UpdateStatus.Downloading;
				break;
			case 2:// 下载更新程序成功
				status = UpdateStatus.Downloaded;
				break;
			case 3:// 下载更新程序失败
				cancelStatusTask();
				status = UpdateStatus.DownloadFailed;
				break;
			case 4:// 开始升级
				status = UpdateStatus.DoUpdating;
				break;
			case 5:// 升级成功
				cancelStatusTask();
				status = UpdateStatus.Updated;
				break;
			case 6:// 升级失败
				cancelStatusTask();
				status = UpdateStatus.UpdateFailed;
				break;
			default:
				cancelStatusTask();
				status = UpdateStatus.Updated;
				break;

			}
		} else {
			cancelStatusTask();
			status = UpdateStatus.UpdateFailed;
		}
		refreshView();
	}

	/**
	 * Shows progress, which onSetUpdateResult later dismisses.
	 */
	public void requestUpdate() {
		showProgress(getString(2131625059));
		this.startDeviceUpdate();
	}

	/**
	 * Code 21 comes from the confirmation dialog opened in the NeedUpdate state. Codes 1001 and
	 * the permissionHelper call are handled the same way as in UnBindActivity.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		if (requestCode == 1001)
			updateTask.signal();
		permissionHelper.onPositiveButtonClicked(requestCode);

		if (requestCode == 21) {
			requestUpdate();
		}
	}
}
