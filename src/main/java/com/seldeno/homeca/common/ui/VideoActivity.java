/*
 * Runs a camera's live view through a MediaFetchWrap shared by way of the application. initData
 * picks the camera and its wrap. afterViews hooks the wrap's callbacks, wires the PTZ buttons,
 * starts the video and fetches the stream channel and traffic. Most buttons call the wrap, and
 * talk, record and alarm keep their state only when the wrap reports success. onDestroy saves
 * today's traffic, then detaches and releases the wrap, so initData must have set mediaWrap before
 * it runs; popups share one popupWindow, closed before another opens.
 */
package com.seldeno.homeca.common.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevan.sjkd.xk.HomecaApplication;
import com.ixtevan.sjkd.xk.HomecaApplication_;
import com.ixtevan.sjkd.xk.R;
import com.seldeno.homeca.common.bean.CameraInfo;
import com.seldeno.homeca.common.bean.HLocation;
import com.seldeno.homeca.common.newtask.TaskResult;
import com.seldeno.homeca.common.services.ServiceResult2;
import com.seldeno.homeca.common.util.ui.ExpandAbsoluteLayout;
import com.seldeno.homeca.common.wlan.MediaFetchWrap;
import com.selvenex.ipcam.Code;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppConfig;
import unnamed.CameraInfoOwner;
import unnamed.DeviceUpdater;
import unnamed.HideViewRunnable;
import unnamed.PopupClickListener;
import unnamed.ToastMessageCallback;
import unnamed.VideoPermissionListener;

/**
 * The live view of one camera: its video, PTZ and presets, talk and listen, snapshot and local
 * recording, stream quality, alarm arming and the stream's traffic. VideoActivity_ binds the
 * views and runs the background and UI-thread methods.
 */
public abstract class VideoActivity extends BaseActivity {
	public ImageButton alarmButton, audioButton, switchDirectionButton, photoButton, rightButton, upButton, menuButton;
	public ImageButton snapshotButton, leftButton, talkButton, downButton, zoomInButton;
	public CheckedTextView recordCheck, directionText, qualityText, captureText, menuText, lockOrientationText;
	public CheckedTextView fullscreenText, talkCheck;
	public TextView timeText, flowText, durationText, cameraNameText, statusText, recordingText;
	public ImageView playIcon, signalIcon;
	public View divider;
	public FrameLayout videoContainer;
	public TextureView textureView;
	public Toolbar toolbar;
	public ExpandAbsoluteLayout expandLayout;
	public LinearLayout controlBar;
	public RelativeLayout playerLayout;

	/**
	 * The camera on show; its camerain is matched against the application's wrap and names saved
	 * snapshots and recordings.
	 */
	public CameraInfo cameraInfo;
	public MediaFetchWrap mediaWrap;
	public HLocation location;
	public PopupWindow popupWindow;
	public boolean previousDayFlowKnown;
	public int previousDayFlow;
	/**
	 * 1 armed, 0 disarmed; read from the camera once the video starts and flipped by sendAlarmCmd
	 * only on success.
	 */
	public int alarmStatus;

	/** The camera's messages: once video plays the play icon goes, and its sound plays. */
	public final Handler videoHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The handler is bound to the main looper, so these view changes run on the UI thread
			// whichever thread sent the message; other message codes are ignored.
			if (msg.what == Code.MSG_START_PLAY) {
				new HideViewRunnable(VideoActivity.this).run();
				audioButton.setSelected(true);
				statusText.setText(cameraInfo.getCamerasn());
			}
		}
	};

	/** The camera opened from the list (the application's current camera when none is given). */
	public void initData() {
		// An intent without CAMERAION falls back to the wrap's current camera.
		cameraInfo = (CameraInfo) getIntent().getSerializableExtra("CAMERAION");
		mediaWrap = HomecaApplication.instance.getHM();
		if (cameraInfo == null)
			cameraInfo = mediaWrap.getmCameraInfo();
		// The wrap is replaced only when absent or open on another camera (compared by camerain),
		// so reopening the same camera reuses the running connection.
		if (mediaWrap == null || !mediaWrap.getmCameraInfo().getCamerain().equals(cameraInfo.getCamerain())) {
			HomecaApplication.instance.setHM(cameraInfo);
			mediaWrap = HomecaApplication.instance.getHM();
		}
	}

	public void afterViews() {
		setSupportActionBar(toolbar);
		cameraNameText.setText(cameraInfo.getCamerasn());
		// The callbacks go onto the wrap before the video starts, so the start-play message
		// reaches videoHandler.
		mediaWrap.messageCallback = new ToastMessageCallback(this);
		mediaWrap.mHandler = videoHandler;
		bindPtz(upButton, Code.UP);
		bindPtz(downButton, Code.DOWN);
		bindPtz(leftButton, Code.LEFT);
		bindPtz(rightButton, Code.RIGHT);
		bindPtz(zoomInButton, Code.FAR);
		loadAssociatedDevice();
		fetchChannel2();
		refreshTrafficLoop();
	}

	/** A direction button moves the camera while it is held. */
	void bindPtz(View button, final int direction) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_CANCEL also sends STOP, so an interrupted gesture cannot leave the camera
				// moving; returning false lets the view still handle the touch itself.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					mediaWrap.ptzGo(direction);
				else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					mediaWrap.ptzGo(Code.STOP);
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		// Saves today's total under its yyyyMMdd key; getDayFlow adds the live stream's bytes, so
		// this must run before the wrap is released. For example, 5000 stored plus 1200 streamed
		// saves 6200.
		getSharedPreferences("flow", MODE_PRIVATE).edit()
				.putInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()), getDayFlow(new Date())).apply();
		// Detaching first keeps the released wrap from calling back into this finished activity.
		mediaWrap.messageCallback = null;
		mediaWrap.mHandler = null;
		HomecaApplication.instance.releaseMediaFetch(mediaWrap);
		super.onDestroy();
	}

	/**
	 * Opens the camera and starts its live video, the alarm button showing the camera's alarm; a
	 * camera that can't be opened ends the view.
	 */
	public void loadAssociatedDevice() {
		// Any result but TaskResult.OK goes to onError with the camera's code, and the alarm state
		// is then not queried.
		if (mediaWrap.startMonitor(textureView) != TaskResult.OK)
			onError(cameraInfo.getCamerain());
		else {
			alarmStatus = mediaWrap.queryCameraStatus();
			// Posted to the UI thread, so this method may run on a background thread.
			runOnUiThread(() -> alarmButton.setSelected(alarmStatus == 1));
		}
	}

	public abstract void onError(String msg);

	public abstract void showMessage(String message);

	public abstract void updateRemainingText(int flow);

	public abstract void refreshTrafficLoop();

	// PTZ

	/** Presets 1 to 4: a tap goes to one, or saves the present position to it while menuText is checked. */
	public void showPresetPopup() {
		LinearLayout list = new LinearLayout(this);
		for (int i = 1; i <= 4; i++) {
			final int preset = i;
			TextView item = popupItem(list, String.valueOf(preset));
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// menuText is the checkbox togglePtzPanel flips; when it is checked, a tap
					// saves the preset instead of going to it.
					if (menuText.isChecked())
						mediaWrap.preSet(preset);
					else
						mediaWrap.preGo(preset);
					releasePopupWindow();
				}
			});
		}
		showPopup(list, menuButton);
	}

	public void togglePtzPanel() {
		menuText.toggle();
	}

	/** Starts or stops the camera's cruise. */
	public void cruise() {
		directionText.toggle();
		mediaWrap.ptzGo(directionText.isChecked() ? Code.DIRECTION_ON : Code.DIRECTION_OFF);
	}

	/** Flips the camera's picture. */
	public void switchDirection() {
		switchDirectionButton.setSelected(!switchDirectionButton.isSelected());
		// The read lock keeps mMediaFetch from being swapped out while it is used, and the finally
		// block releases it even if the call throws; selected sends 1, otherwise 0.
		mediaWrap.lockConnection.readLock().lock();
		try {
			if (mediaWrap.mMediaFetch != null)
				mediaWrap.mMediaFetch.setCameraDirection(switchDirectionButton.isSelected() ? 1 : 0);
		} finally {
			mediaWrap.lockConnection.readLock().unlock();
		}
	}

	// Talk, listen, snapshot and record

	public void talk() {
		talkCheck.toggle();
		// The box is toggled first, then cleared again if startTalk does not return 1.
		if (talkCheck.isChecked())
			talkCheck.setChecked(mediaWrap.startTalk() == 1);
		else
			mediaWrap.endTalk();
	}

	public void listen() {
		audioButton.setSelected(!audioButton.isSelected());
		if (audioButton.isSelected())
			mediaWrap.startAudio();
		else
			mediaWrap.endAudio();
	}

	/** Snapshot, once the pictures folder may be written. */
	public void onDeviceThreeClick() {
		checkSelfPermission(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, true, new VideoPermissionListener(this));
	}

	public void takePhoto() {
		mediaWrap.snap(AppConfig.snapshotDir + "/" + fileName(".jpg"));
	}

	/** Starts a local recording of the video, or stops the one running. */
	public void record() {
		if (recordCheck.isChecked()) {
			mediaWrap.stopRecord();
			recordCheck.setChecked(false);
		} else {
			// Checked only when startRecord returns 1, so a failed start leaves the recording
			// banner hidden.
			recordCheck.setChecked(mediaWrap.startRecord(AppConfig.sdCardVideoPath + "/" + fileName(".mp4")) == 1);
		}
		recordingText.setVisibility(recordCheck.isChecked() ? View.VISIBLE : View.GONE);
	}

	String fileName(String extension) {
		// The ':' is swapped for '.' because FAT-formatted storage rejects it in file names; for
		// example, camerain AB:CD gives AB.CD_ followed by the 14-digit timestamp and the
		// extension.
		return cameraInfo.getCamerain().replace(":", ".") + "_"
				+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + extension;
	}

	// View

	public void onDeviceOneClick() {
		fullscreenText.toggle();
		// Checked forces landscape, and unchecked returns to portrait.
		setRequestedOrientation(fullscreenText.isChecked() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void lockOrientation() {
		lockOrientationText.toggle();
		// LOCKED holds the current orientation; UNSPECIFIED hands the choice back to the system.
		setRequestedOrientation(lockOrientationText.isChecked() ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
				: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public void onLocationReceived(Intent intent) {
		location = (HLocation) intent.getSerializableExtra("location");
		// One fix is enough, so location updates stop after it.
		HomecaApplication_.instance.stopLocation();
	}

	// Quality, alarm, flow and share

	/** The camera's stream: 0 smooth, 1 clear. */
	public void showQualityPopup() {
		LinearLayout list = new LinearLayout(this);
		popupItem(list, getString(R.string.smoothCodeRate)).setOnClickListener(new PopupClickListener(this, 1));
		popupItem(list, getString(R.string.clearCodeRate)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setChannel2(1);
				releasePopupWindow();
			}
		});
		showPopup(list, qualityText);
	}

	public void setChannel2(int channel) {
		changeChannelAsync(channel);
	}

	public void changeChannelAsync(int position) {
		new DeviceUpdater(cameraInfo).setChannel(String.valueOf(position));
		// Reading back after the write makes qualityText show what the camera now reports.
		fetchChannel2();
	}

	public void fetchChannel2() {
		onChannelResult(new DeviceUpdater(cameraInfo).fetchChannel());
	}

	public void onChannelResult(String url) {
		// Only "1" counts as clear; null or any other value shows smooth.
		qualityText.setChecked("1".equals(url));
		qualityText.setText("1".equals(url) ? R.string.clearCodeRate : R.string.smoothCodeRate);
	}

	/** Arms the camera's alarm, or disarms it. */
	public void sendAlarmCmd() {
		// Any status other than 0 counts as armed and flips to 0.
		int status = alarmStatus == 0 ? 1 : 0;
		// The state and the button change only when setAlarmStatus returns nonzero; a zero return
		// leaves both as they were.
		if (mediaWrap.setAlarmStatus(status) != 0) {
			alarmStatus = status;
			alarmButton.setSelected(status == 1);
			showMessage(null);
		}
	}

	/** The bytes received from cameras on a day, today's counting the stream now open. */
	public int getDayFlow(Date day) {
		String key = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day);
		int flow = getSharedPreferences("flow", MODE_PRIVATE).getInt(key, 0);
		// Only today's key adds the wrap's running byte count; past days return the stored value,
		// or 0 if none was saved.
		return key.equals(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())) ? flow + mediaWrap.getSumSize() : flow;
	}

	/** Shares the camera as a link that opens its live view. */
	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, new CameraInfoOwner(this).getShareCamera(cameraInfo));
		startActivity(Intent.createChooser(intent, cameraInfo.getCamerasn()));
	}

	public void onShareResult(ServiceResult2<String> result) {
		handleServiceResult(result.Code, result.Msg);
	}

	TextView popupItem(LinearLayout list, String text) {
		// Setting vertical on every call is harmless and spares callers from doing it.
		list.setOrientation(LinearLayout.VERTICAL);
		TextView item = new TextView(this);
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setPadding(40, 24, 40, 24);
		list.addView(item);
		return item;
	}

	void showPopup(View content, View anchor) {
		// Closing the old popup first keeps at most one open, the one held in popupWindow.
		releasePopupWindow();
		content.setBackgroundColor(0xffffffff);
		// Focusable, so the popup takes input while it is shown.
		popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAsDropDown(anchor);
	}

	public void releasePopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			// Clearing the field lets the next call skip the dismiss when nothing is showing.
			popupWindow = null;
		}
	}
}
