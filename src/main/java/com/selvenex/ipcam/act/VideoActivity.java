/*
 * Shows a live camera stream with controls, and closes itself when a countdown runs out. onCreate
 * reads the camera description and settings and builds the views, then a worker thread creates and
 * starts the media fetch object. Results come back to the UI thread through the handler as
 * numbered messages. Once code 1 arrives, the touch and click listeners are attached and a
 * one-second Timer drives the traffic and remaining-time display. Button taps and swipes on the
 * video surface become calls on the fetch object, and a double tap switches between the normal and
 * full-screen surfaces. A shared destroyed flag, read and written under the activity's lock, keeps
 * a connection that finishes late from outliving the activity.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.MyScrollLayout;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.act.util.ServiceForAccount;
import com.ixtevan.sjkd.xk.R;

import java.text.DecimalFormat;

public class VideoActivity extends Activity {

	private VideoInfo VI = null;

	private MediaFetch mediaFetch = null;
	/**
	 * Session length in seconds. It is static, so a value set by initData stays for later
	 * instances of the activity as well.
	 */
	private static int MaxSecond = 180;
	/**
	 * Counts down once per Timer tick in updateInfo, and the activity finishes when it reaches
	 * zero.
	 */
	private int leftSecond = MaxSecond;
	private Timer timer = null;
	private TextView textFlow = null;
	private TextView textLeftTime = null;
	private DecimalFormat formatKBFlow = new DecimalFormat("##0.0");
	private DecimalFormat formatMFlow = new DecimalFormat("##0.00");
	private DecimalFormat formatTime = new DecimalFormat("00");
	private ProgressDialog progressDialog = null;
	private Button audioButton;
	private Button cameraFlipButton;
	private Button talkButton;
	private Button alarmButton;
	private boolean isAudio = false;
	private boolean isTalk = false;
	private AlarmSet alarmSet;
	private AlarmConfig alarmConfig = null;
	private int cameraDirection = 0;
	/**
	 * Set in onDestroy under the activity lock, and checked by the connect thread and
	 * connectSuccess so nothing starts after teardown.
	 */
	private boolean destroyed = false;

	private String serial;
	private String ip_port;

	private View barFull = null;
	private View barSel = null;
	private View barBlock = null;
	/**
	 * Full width of the progress track in pixels, cached on the first tick that reads a nonzero
	 * width.
	 */
	private float barFullwidth = 0;

	private View defaultScreen = null;
	private SurfaceView fullScreen = null;

	private boolean isFullScreen = false;
	private SurfaceView defaultSurfaceView = null;

	/**
	 * View ids of the control buttons, each given btnListener in setListener. Indices 0, 5, 7 and
	 * 8 are the audio, camera-flip, talk and alarm buttons kept in fields.
	 */
	private int[] btnArr = { 2130968650, 2130968639, 2130968640, 2130968641,
			2130968642, 2130968652, 2130968645, 2130968651, 2130968653,
			2130968654, 2130968655, 2130968656, 2130968657, 2130968658,
			2130968660, 2130968659 };


	/**
	 * View ids of the hold-to-move direction buttons, which get both touchListener and
	 * btnListener.
	 */
	private int[] ptzArr = { 2130968647, 2130968644, 2130968646, 2130968648 };
	
	/**
	 * View ids of the page indicator images, one per page of the top scroll layout.
	 */
	private int[] dotArr = { 2130968662, 2130968663, 2130968664 };

	/**
	 * Minimum movement in pixels between two touch events on the video surface before a swipe
	 * counts as a pan.
	 */
	private static final int handMoveSize = 8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.attr.actionBarWidgetTheme);
		init();
	}

	private void init() {

		mediaFetch = null;

		if (mediaFetch != null) {

			//监控流程序检查
			mediaFetch.opencamera();
			mediaFetch.setHandler(null);
			mediaFetch.setwifi(null, null, 0, 0, 0, 0);
			mediaFetch.closecamera();
			mediaFetch.startRecord(null);
			mediaFetch.stopRecord();
			mediaFetch.getWifiList();
			mediaFetch.getWifiInfoDatas();
			mediaFetch.VODSearch((short) 0, "", "", (short) 0, (short) 0);
			mediaFetch.getVODSearchData();
			mediaFetch.VODStartDownload("", 0, "");
			mediaFetch.VODStopDownload(0L);
			mediaFetch.VODDownloadData(0L);
			mediaFetch.VODStartPlayRecord("");
			mediaFetch.VODSeekPlayRecord(0);
			mediaFetch.VODStopPlayRecord();
			mediaFetch.VODGetRecordTotalTime();
			mediaFetch.VODGetCurrentTimestamp();
			mediaFetch.ModifyPassword("");
			mediaFetch.GetModifyPasswordResult();
			mediaFetch.opencamerabyddns("", "", "", "", 0, 1);
			mediaFetch.QueryRecordStatus();
			mediaFetch.GetRecordStatus();
			mediaFetch.setRecordState(0);
			MediaFetch.GetDevList();
			mediaFetch.StartRealPlay(0);
			mediaFetch.StopRealPlay();
			mediaFetch.preSet(0);
			mediaFetch.setAlarmStatus(0);
			mediaFetch.QueryCameraStatus();
			mediaFetch.StartRSRecord(null);
			mediaFetch.StopRSRecord();
			mediaFetch.setCameraOSD(null);
			mediaFetch.SetAlarmNoticeEmail(null);
			mediaFetch.SetAlarmSensitivity(0, 0);
			mediaFetch.getVideoData();
			mediaFetch.openRealStream(0);
			mediaFetch.closeRealStream();
			MediaFetchFactory.makeP2PMeidaFetch(null, null, null);
			MediaFetchFactory.makeP2PDistributeMeidaFetch(null, null, null);
		}

		// initData must come first because initView reads VI for the title, and initVideo comes
		// last because it passes defaultSurfaceView and VI to the factory.
		initData();
		initView();

		initVideo();
	}

	private void initVideo() {
		// Connecting runs off the UI thread, and every outcome is reported back through handler
		// messages.
		new Thread() {
			public void run() {
				MediaFetch fetch = MediaFetchFactory.makeMeidaFetch(
						VideoActivity.this.handler, defaultSurfaceView, VI);

				// A null fetch means the connection failed; code 2 shows a toast and finishes the
				// activity.
				if (fetch == null) {
					handler.sendEmptyMessage(2);
				} else {
					// Holding the activity lock makes this check and the assignment atomic with
					// respect to onDestroy: either onDestroy sees mediaFetch and closes it, or
					// this thread sees destroyed and closes the fetch itself.
					synchronized (VideoActivity.this) {
						if (destroyed) {
							fetch.close();
							return;
						}
						mediaFetch = fetch;
						mediaFetch.start();
					}
					// Loads the alarm state and camera direction on this thread, then code -1
					// repaints the alarm and flip buttons on the UI thread.
					alarmSet = AlarmSet.getAlarmSet(VI, CC.config);
					alarmConfig = Util.getAlarmConfig(ip_port, serial,
							VI.getDdnsname());
					cameraDirection = mediaFetch.getCameraDirection();
					handler.sendMessage(handler.obtainMessage(-1));
				}
			}
		}.start();

	}

	private void initData() {
		VI = (VideoInfo) getIntent().getSerializableExtra("vi");

		ServiceForAccount accout = new ServiceForAccount(this);
		serial = accout.getValueByKey("PhoneSerial");
		// Joins host and port with a colon and appends the app part directly after the port, with
		// no separator added.
		ip_port = CC.config.getIp() + ":" + CC.config.getPort()
				+ CC.config.getApp();

		String timeLeft = accout.getValueByKey("video_time_out");

		// The stored setting is in minutes, so "5" gives 300 seconds. A value that does not parse
		// leaves MaxSecond unchanged, which is 180 on first use.
		try {
			MaxSecond = Integer.parseInt(timeLeft) * 60;
		} catch (Exception e) {
		}

		leftSecond = MaxSecond;

	}

	private void initView() {

		textFlow = (TextView) findViewById(R.id.textFlow);
		textLeftTime = (TextView) findViewById(R.id.textLeftTime);

		defaultSurfaceView = (SurfaceView) findViewById(R.id.BaseSurfaceView);

		barFull = (View) findViewById(R.id.scrollBarFull);
		barSel = (View) findViewById(R.id.scrollBarSel);
		barBlock = (View) findViewById(R.id.scrollBarBlock);

		defaultScreen = (View) findViewById(R.id.BaseScreen);
		
		fullScreen = (SurfaceView) findViewById(R.id.fullSurfaceView);

		TextView textTitle = (TextView) findViewById(R.bool.abc_action_bar_expanded_action_views_exclusive);
		textTitle.setText(VI.getTitle());

		defaultSurfaceView.setBackgroundResource(2130837536);

		// These indices match the click cases for audio, camera flip, talk and alarm, so the
		// toggle methods can repaint the right button.
		audioButton = (Button) findViewById(btnArr[0]);
		cameraFlipButton = (Button) findViewById(btnArr[5]);
		talkButton = (Button) findViewById(btnArr[7]);
		alarmButton = (Button) findViewById(btnArr[8]);

		final MyScrollLayout scroll = (MyScrollLayout) findViewById(R.id.ScrollLayoutTop);
		scroll.setOnChangedListener(new MyScrollLayout.OnChangedListener() {
			
			@Override
			public void onChanged(int curIndex) {

				// Highlights the indicator at curIndex and resets the others, so one dot is lit
				// after each page change.
				for (int i = 0; i < dotArr.length; i++) {
					
					if (i == curIndex) {
						((ImageView) findViewById(dotArr[i])).setImageResource(R.array.signin_email_types);
					} else {
						((ImageView) findViewById(dotArr[i])).setImageResource(R.array.showsmooth);
					}
					
				}
				System.out.println("i'm go to" + curIndex);
			}
		});

		
	}
	
	/**
	 * Called only from connectSuccess, so no button or swipe can reach mediaFetch before the
	 * stream is connected.
	 */
	private void setListener() {
		
		defaultSurfaceView.setOnTouchListener(surfaceListener);
		fullScreen.setOnTouchListener(surfaceListener);
		for (int i = 0; i < btnArr.length; i++) {
			findViewById(btnArr[i]).setOnClickListener(btnListener);
		}

		for (int i = 0; i < ptzArr.length; i++) {
			findViewById(ptzArr[i]).setOnTouchListener(touchListener);
			findViewById(ptzArr[i]).setOnClickListener(btnListener);
		}
		
	}
	
	private void connectSuccess() {
		if (destroyed) {
			return;
		}
		// Clears the placeholder background set in initView so the video frames show.
		defaultSurfaceView.setBackgroundColor(0);
		setListener();
		timer = new Timer();
		timer.start();
	}

	/**
	 * Toggles between directions 0 and 1, sends the new value to the device, then repaints the
	 * flip button to match.
	 */
	private void setCameraDirection() {
		if (cameraDirection == 0) {
			mediaFetch.setCameraDirection(1);
			cameraDirection = 1;
		} else {
			mediaFetch.setCameraDirection(0);
			cameraDirection = 0;
		}
		updateCameraDirection();
	}

	private void updateCameraDirection() {
		if (cameraDirection == 1) {
			cameraFlipButton.setBackgroundResource(R.array.send_music_item);
		} else {
			cameraFlipButton.setBackgroundResource(R.array.send_img_item);
		}
	}

	/**
	 * Toggles the alarm. No config, or a disabled one (negative status), becomes a new config with
	 * status 0, and an enabled one (status 0 or more) gets status -1. The device call and the
	 * saved copy run on a worker thread behind a cancelable progress dialog, and code 6 carries
	 * the combined result back.
	 */
	public void alarm() {
		if (alarmConfig == null) {
			alarmConfig = new AlarmConfig(0);
		} else {
			if (alarmConfig.getStatus() >= 0) {
				alarmConfig.setStatus(-1);
			} else {
				alarmConfig = new AlarmConfig(0);
			}
		}
		progressDialog = ProgressDialog.show(this, "报警设置", "报警设置中，请稍等...",
				true, true);
		new Thread() {
			public void run() {
				boolean flag = false;
				if (alarmSet != null) {

					// Because of the &&, the config is saved through Util only after the device
					// accepted it. With no alarmSet the result stays false.
					if (alarmSet.alarmSet(alarmConfig)
							&& Util.setAlarmConfig(ip_port, serial,
									VI.getDdnsname(), alarmConfig)) {
						flag = true;
					} else {
						flag = false;
					}
				}

				handler.sendMessage(handler.obtainMessage(6, Boolean
						.valueOf(flag)));
			}
		}.start();
	}

	/**
	 * A status of 0 or more paints the button as on; a null config or a negative status paints it
	 * as off.
	 */
	private void updateAlarmFlag() {
		if (alarmConfig == null) {
			alarmButton.setBackgroundResource(R.array.send_img_item);
		} else {
			if (alarmConfig.getStatus() >= 0) {
				alarmButton.setBackgroundResource(R.array.send_music_item);
			} else {
				alarmButton.setBackgroundResource(R.array.send_img_item);
			}
		}
	}

	private void setFullScreen() {

		fullScreen.setVisibility(View.VISIBLE);
		defaultScreen.setVisibility(View.GONE);
		defaultSurfaceView.setVisibility(View.GONE);
		
		// Redirects the video output to the full-screen surface before the window switches to
		// landscape.
		mediaFetch.setSurfaceView(fullScreen);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		isFullScreen = true;
	}

	private void quitFullScreen() {
		
		defaultScreen.setVisibility(View.VISIBLE);
		defaultSurfaceView.setVisibility(View.VISIBLE);
		fullScreen.setVisibility(View.GONE);

		mediaFetch.setSurfaceView(defaultSurfaceView);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears the full-screen flag by editing the window attributes directly, then also drops
		// the no-limits layout flag.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		isFullScreen = false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press while in full screen is consumed, to leave full screen;
		// otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& isFullScreen) {  

			quitFullScreen();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private View.OnClickListener btnListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Every tap gets haptic and click-sound feedback, including the direction buttons,
			// which have no case below.
			v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			v.playSoundEffect(SoundEffectConstants.CLICK);

			switch (v.getId()) {

			case 2130968645:
				mediaFetch.snap();
				break;
			case 2130968650:
				audio();
				break;
			case 2130968651:
				talk();
				break;
			case 2130968639:
				mediaFetch.preGo(1);
				break;
			case 2130968640:
				mediaFetch.preGo(2);
				break;
			case 2130968641:
				mediaFetch.preGo(3);
				break;
			case 2130968642:
				mediaFetch.preGo(4);
				break;
			case 2130968653:
				alarm();
				break;
			case 2130968652:
				setCameraDirection();
				break;
			case 2130968654:
				mediaFetch.light(true);
				break;
			case 2130968655:
				mediaFetch.light(false);
				break;
			case 2130968656:
				mediaFetch.aircondition(true);
				break;
			case 2130968657:
				mediaFetch.aircondition(false);
				break;
			case 2130968658:
				mediaFetch.curtain(1);
				break;
			case 2130968659:
				mediaFetch.curtain(2);
				break;
			case 2130968660:
				mediaFetch.curtain(0);
				break;
			}
		}
	};

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		// A press starts moving in the button's direction and a release sends 6 to stop. Returning
		// false lets the click listener also see the tap.
		public boolean onTouch(View v, MotionEvent event) {

			int id = v.getId();
			int iAction = event.getAction();

			if (iAction == MotionEvent.ACTION_DOWN) {
				switch (id) {
				case 2130968647:
					mediaFetch.ptzGo(1);
					break;
				case 2130968644:
					mediaFetch.ptzGo(2);
					break;
				case 2130968646:
					mediaFetch.ptzGo(3);
					break;
				case 2130968648:
					mediaFetch.ptzGo(0);
					break;
				}
			} else if (iAction == MotionEvent.ACTION_UP) {
				mediaFetch.ptzGo(6);
			}

			return false;
		}
	};

	// PTZ的方向
	private View.OnTouchListener surfaceListener = new View.OnTouchListener() {

		private float x1, x2, y1, y2;
		private long firClick = 0, secClick = 0;
		private boolean isPTZ = false;

		public boolean onTouch(View v, MotionEvent event) {

			int iAction = event.getAction();

			// A press resets the pan state and records the starting point.
			if (iAction == MotionEvent.ACTION_DOWN) {
				isPTZ = false;
				x1 = event.getX();
				y1 = event.getY();
			} else if (iAction == MotionEvent.ACTION_UP) {

				// A release either stops a pan in progress or, if no pan began, counts as a tap.
				// Two tap releases under 500 ms apart toggle full screen, e.g. releases at 1000 ms
				// and 1300 ms.
				if (isPTZ) {
					mediaFetch.ptzGo(6);
					isPTZ = false;
				} else {
					secClick = System.currentTimeMillis();
					if (firClick > 0 && secClick - firClick < 500) {
						windowDoubleClick();
					}

					firClick = secClick;
				}

			} else {

				// Horizontal movement is tested before vertical, so a diagonal move of 10 px right
				// and 10 px down pans right (3). Once a pan starts, later moves are ignored until
				// release.
				if (!isPTZ) {
					x2 = event.getX();
					y2 = event.getY();
					// 向右滑动
					if (x2 - x1 > handMoveSize) {
						isPTZ = true;
						mediaFetch.ptzGo(3);
					}
					// 向左滑动
					else if (x1 - x2 > handMoveSize) {
						isPTZ = true;
						mediaFetch.ptzGo(2);
					}
					// 向下滑动
					else if (y2 - y1 > handMoveSize) {
						isPTZ = true;
						mediaFetch.ptzGo(1);
					}
					// 向上滑动
					else if (y1 - y2 > handMoveSize) {
						isPTZ = true;
						mediaFetch.ptzGo(0);
					}
				}

				// While no pan has started, the origin follows the finger, so the 8 px threshold
				// applies between consecutive events. A slow drag of 5 px per event never starts a
				// pan.
				if (!isPTZ) {
					x1 = event.getX();
					y1 = event.getY();
				}

			}

			// Consumes every event so the surface keeps receiving the moves and the release of the
			// same gesture.
			return true;
		}
	};

	private void windowDoubleClick() {

		if (isFullScreen) {
			quitFullScreen();
		} else {
			setFullScreen();
		}

		System.out.println("double click");
	}

	private void talk() {

		// Flips the talk state and repaints the button with the same on and off backgrounds the
		// other toggles use, then starts or ends talk.
		if (isTalk) {
			isTalk = false;
			talkButton.setBackgroundResource(R.array.send_img_item);
			mediaFetch.endTalk();
		} else {
			isTalk = true;
			talkButton.setBackgroundResource(R.array.send_music_item);
			mediaFetch.startTalk();
		}
	}

	private void audio() {

		if (isAudio) {
			isAudio = false;
			audioButton.setBackgroundResource(R.array.send_img_item);
			mediaFetch.endAudio();
		} else {
			isAudio = true;
			audioButton.setBackgroundResource(R.array.send_music_item);
			mediaFetch.startAudio();
		}

	}

	/**
	 * Runs on the UI thread via code 6. It dismisses the dialog opened by alarm() and repaints the
	 * alarm button only on success.
	 */
	public void alamSetRsp(boolean flag) {
		progressDialog.dismiss();

		if (flag) {
			Toast.makeText(this, "设置成功...", Toast.LENGTH_SHORT).show();
			updateAlarmFlag();
		} else {
			Toast.makeText(this, "连接服务器出错，请重试...", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Runs on the UI thread. The handler is also given to the media fetch object in initVideo, so
	 * codes can arrive from there as well as from Timer (0), the connect thread (2, -1) and
	 * alarm() (6).
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				connectSuccess();
				break;
			case 0:
				updateInfo();
				break;
			case 2:
				connectError();
				break;
			case 3:
				showMsg(msg.obj.toString());
				break;
			case 4:
				errorMsg(msg.obj.toString());
				break;
			case 6:
				alamSetRsp(((Boolean) msg.obj).booleanValue());
				break;
			case -1:
				System.out.println("开始事件");
				updateAlarmFlag();
				updateCameraDirection();
				break;
			}
		}
	};

	private void showMsg(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	private void connectError() {
		Toast.makeText(this, "连接失败，请重试...", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Shows the error text with a retry suffix and closes the activity.
	 */
	private void errorMsg(String msg) {
		Toast.makeText(this, msg + "，请重试...", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Called once per Timer tick. The running total is divided by 1024 and shown in KB below 1024
	 * and in M above; e.g. a total of 2,097,152 gives 2048 and is shown as "2.00M".
	 */
	private void updateInfo() {

		float fSize = mediaFetch.getSumSize() / 1024f;
		String strSize = "";
		if (fSize < 1024) {
			strSize = formatKBFlow.format(fSize) + "KB";
		} else {
			strSize = formatMFlow.format(fSize / 1024f) + "M";
		}

		textFlow.setText(getString(R.dimen.abc_action_bar_progress_bar_size)
				+ strSize);

		leftSecond--;

		if (barFullwidth == 0) {
			barFullwidth = barFull.getWidth();
		}

		// The bar fills as time passes. With MaxSecond 300, leftSecond 150 and a 200 px track,
		// percent is 0.5, the selection is 100 px wide and the thumb sits at x 100. The label
		// shows whole minutes and seconds, so 125 appears as "02:05".
		if (leftSecond > 0) {

			double percent = (leftSecond + 0.0) / (MaxSecond + 0.0);
			double barWidth = (1 - percent) * barFullwidth;

			AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) barSel
					.getLayoutParams();
			layoutParams.width = (int) (barWidth);
			barSel.setLayoutParams(layoutParams);

			layoutParams = (AbsoluteLayout.LayoutParams) barBlock
					.getLayoutParams();
			layoutParams.x = (int) (barWidth);
			barBlock.setLayoutParams(layoutParams);

			textLeftTime.setText(getString(R.dimen.abc_action_bar_stacked_max_height)
					+ formatTime.format((leftSecond / 60))
					+ ":"
					+ formatTime.format(leftSecond % 60));
		} else {
			finish();
		}
	}

	/**
	 * Stops the tick thread first, then sets destroyed and closes any fetch under the same lock
	 * the connect thread uses.
	 */
	protected void onDestroy() {
		if (timer != null) {
			timer.close();
			timer = null;
		}
		synchronized (this) {
			destroyed = true;
			if (mediaFetch != null) {
				mediaFetch.close();
			}
		}
		super.onDestroy();
	}

	/**
	 * Posts code 0 to the handler about once a second until closed.
	 */
	public class Timer extends Thread {

		private boolean isRun = true;

		public void run() {

			while (isRun) {
				try {
					sleep(1000);

					handler.sendMessage(handler.obtainMessage(0));

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Only clears the flag, so the loop ends after its current sleep and one more tick can
		 * still be posted.
		 */
		public void close() {
			isRun = false;
		}
	}

}
